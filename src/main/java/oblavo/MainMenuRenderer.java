package oblavo;

import javax.microedition.lcdui.Font;

import unnamed.Borders;
import unnamed.ScrollTrack;
import unnamed.Fonts;
import unnamed.Item;

/**
 * Cell renderer for the main menu list.
 * Shows each entry as a button with its icon and translated label; the
 * selected entry is highlighted green.
 */
final class MainMenuRenderer extends unnamed.Panel implements unnamed.CellRenderer
{
  private final MainMenuForm owner;
  private unnamed.Label focusLabel = new unnamed.Label("");
  private unnamed.Button button = new unnamed.Button("");

  /**
   * One button is reused for every row; each call to getListCellComponent restamps its text, icon and colour.
   */
  public MainMenuRenderer(MainMenuForm owner) {
    this.owner = owner;
    this.setLayout(new unnamed.FlowLayout());

    try {
      this.button.setIcon(unnamed.Image.createImage("/marker_send.png"));
    } catch (Exception e) {
      // the button is shown without the icon
    }

    this.button.getStyle().setFont(Fonts.createFont(Font.FACE_PROPORTIONAL, Font.STYLE_BOLD, Font.SIZE_LARGE));
    this.button.getStyle().setBorder(Borders.none());
    this.button.setAlignment(1);
    this.button.getStyle().setMargin(1, 1, 1, 1);
    this.button.getStyle().setPadding(1, 1, 1, 1);
    this.button.getStyle().setTransparency(0);
    this.button.setGap(10);
    this.addComponent("Center", this.button);
    this.setStyleName("ListRenderer");
    this.focusLabel.setStyleName("ListRendererFocus");
    this.focusLabel.setFocused(true);
  }

  @Override
  public final Item getListCellComponent(ScrollTrack list, Object value, int index, boolean selected)
  {
    // index must be valid for both the label array and the icon array.
    String label = Translations.translate(MainMenuForm.midletOf(this.owner).getLocale(), MainMenuForm.labelsOf(this.owner)[index]);
    this.button.setText(label);
    this.button.setIcon(MainMenuForm.imagesOf(this.owner)[index]);
    if (selected) {
      // -6697984 is ARGB 0xFF99CC00 (green). -1 is 0xFFFFFFFF (white).
      this.button.getStyle().setColor(-6697984);
    } else {
      this.button.getStyle().setColor(-1);
    }

    return this;
  }

  @Override
  public final Item getFocusComponent()
  {
    return this.focusLabel;
  }
}
