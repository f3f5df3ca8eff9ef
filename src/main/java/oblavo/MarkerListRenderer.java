package oblavo;

import unnamed.bj;
import unnamed.bk;
import unnamed.bn;
import unnamed.br;

/**
 * Cell renderer for the main menu list.
 * Shows each entry as a button with its icon and translated label; the
 * selected entry is highlighted green.
 */
final class MarkerListRenderer extends unnamed.aq implements unnamed.at
{
  private final MainMenuForm owner;
  private unnamed.t focusLabel = new unnamed.t("");
  private unnamed.d button = new unnamed.d("");

  /**
   * One button is reused for every row; each call to a() restamps its text, icon and colour.
   */
  public MarkerListRenderer(MainMenuForm owner) {
    this.owner = owner;
    this.a(new unnamed.r());

    try {
      this.button.a(unnamed.ae.a("/marker_send.png"));
    } catch (Exception e) {
      // the button is shown without the icon
    }

    this.button.a_5().a(bn.a(64, 1, 16));
    this.button.a_5().a(bj.b());
    this.button.e(1);
    this.button.a_5().b(1, 1, 1, 1);
    this.button.a_5().a(1, 1, 1, 1);
    this.button.a_5().c(0);
    this.button.f(10);
    this.a("Center", this.button);
    this.a_("ListRenderer");
    this.focusLabel.a_("ListRendererFocus");
    this.focusLabel.b(true);
  }

  @Override
  public final br a(bk list, Object value, int index, boolean selected)
  {
    // index must be valid for both the label array and the icon array.
    String label = Translations.translate(MainMenuForm.getMidlet(this.owner).getLocale(), MainMenuForm.getItemLabels(this.owner)[index]);
    this.button.b(label);
    this.button.a(MainMenuForm.getItemIcons(this.owner)[index]);
    if (selected) {
      // -6697984 is ARGB 0xFF99CC00 (green). -1 is 0xFFFFFFFF (white).
      this.button.a_5().b(-6697984);
    } else {
      this.button.a_5().b(-1);
    }

    return this;
  }

  @Override
  public final br a()
  {
    return this.focusLabel;
  }
}
