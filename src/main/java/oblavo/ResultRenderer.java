package oblavo;

import unnamed.Borders;
import unnamed.Button;
import unnamed.CellRenderer;
import unnamed.FlowLayout;
import unnamed.Fonts;
import unnamed.Image;
import unnamed.Item;
import unnamed.Label;
import unnamed.Panel;
import unnamed.ScrollTrack;

/**
 * Renderer for the MenuForm list. One panel is reused for every row and restyled on each call.
 */
final class ResultRenderer extends Panel implements CellRenderer {

    private Label caption;
    private Button captionIcon;

    public ResultRenderer(MenuForm f) {
        this.f = f;
        caption = new Label("");
        captionIcon = new Button("");

        setLayout(new FlowLayout());
        
        try {
            // A load failure is ignored. The icon is replaced for every row anyway.
            captionIcon.setIcon(Image.createImage("/marker_send.png"));
        } catch (Exception e) {
        }

        captionIcon.getStyle().setFont(
                Fonts.createFont(64, 1, 16));
        captionIcon.getStyle().setBorder(Borders.none());
        captionIcon.setAlignment(1);
        captionIcon.getStyle().setMargin(1, 1, 1, 1);
        captionIcon.getStyle().setPadding(1, 1, 1, 1);
        captionIcon.getStyle().setTransparency(0);
        captionIcon.setGap(10);

        addComponent("Center", captionIcon);

        setStyleName("ListRenderer");
        caption.setStyleName("ListRendererFocus");
        caption.setFocused(true);
    }

    public final Item getListCellComponent(ScrollTrack list, Object value,
            int index, boolean isSelected) {

        // index selects from MenuForm's label and image arrays, so the list must not have more
        // rows than those arrays. Labels are translated on every render.
        captionIcon.setText(Translations.translate(MenuForm.midletOf(f).getLocale(), MenuForm.labelsOf(f)[index]));
        captionIcon.setIcon(MenuForm.imagesOf(f)[index]);

        // The selected row is drawn green and the others white. The colours are ARGB with full
        // opacity.
        if (isSelected) {
            captionIcon.getStyle().setColor(0xff99cc00);
        } else {
            captionIcon.getStyle().setColor(0xffffffff);
        }

        return this;
    }

    /**
     * caption serves only as the focus component and is not laid out in the panel.
     */
    public final Item getFocusComponent() {
        return caption;
    }

    private final MenuForm f;
}
