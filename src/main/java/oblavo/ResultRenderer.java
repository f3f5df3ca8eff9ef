/*
 * List cell renderer that reuses a single panel holding one icon button for every cell. For each
 * cell it sets the button's text to the translated label, and its icon to the image at the cell's
 * index in the owning MenuForm. The text colour differs between the selected cell and the others.
 */
package oblavo;

import javax.microedition.lcdui.Font;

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

final class ResultRenderer extends Panel implements CellRenderer {

    private Label focusLabel;
    private Button button;

    public ResultRenderer(MenuForm owner) {
        this.owner = owner;
        focusLabel = new Label("");
        button = new Button("");

        setLayout(new FlowLayout());
        
        try {
            // Default icon, replaced for each cell by getListCellComponent; a failed load leaves
            // the button without it.
            button.setIcon(Image.createImage("/marker_send.png"));
        } catch (Exception e) {
        }

        button.getStyle().setFont(
                Fonts.createFont(Font.FACE_PROPORTIONAL, Font.STYLE_BOLD, Font.SIZE_LARGE));
        button.getStyle().setBorder(Borders.none());
        button.setAlignment(1);
        button.getStyle().setMargin(1, 1, 1, 1);
        button.getStyle().setPadding(1, 1, 1, 1);
        button.getStyle().setTransparency(0);
        button.setGap(10);

        addComponent("Center", button);

        setStyleName("ListRenderer");
        focusLabel.setStyleName("ListRendererFocus");
        focusLabel.setFocused(true);
    }

    public final Item getListCellComponent(ScrollTrack list, Object value,
            int index, boolean isSelected) {

        // index must lie within the owner's labels and images arrays, or an
        // ArrayIndexOutOfBoundsException is thrown.
        button.setText(Translations.translate(MenuForm.midletOf(owner).getLocale(), MenuForm.labelsOf(owner)[index]));
        button.setIcon(MenuForm.imagesOf(owner)[index]);

        if (isSelected) {
            button.getStyle().setColor(0xff99cc00);
        } else {
            button.getStyle().setColor(0xffffffff);
        }

        // Every cell gets this same instance, so each call overwrites the text, icon and colour
        // from the previous one.
        return this;
    }

    /**
     * focusLabel serves only as the focus component and is not laid out in the panel.
     */
    public final Item getFocusComponent() {
        return focusLabel;
    }

    private final MenuForm owner;
}
