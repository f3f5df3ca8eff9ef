/*
 * Draws a sky plot centred in its area: three rings and eight spokes, then one rounded box per
 * satellite from the midlet's satellite table. Each box is placed by the landmark's latitude and
 * longitude and coloured by the signal number in its description. When GPS is not listening, or is
 * idle, only the word Idle is drawn.
 */
package oblavo;

import java.util.Enumeration;
import java.util.Hashtable;

import javax.microedition.lcdui.Font;

import unnamed.Fonts;
import unnamed.Item;
import unnamed.PixelCanvas;

/**
 * Draws a sky plot of the satellites reported by the GPS receiver, each one
 * labelled and coloured by its signal value.
 */
public final class SatelliteRenderer extends Item {
  private OblavoMidlet midlet = null;
  private Fonts font = null;

  public SatelliteRenderer(OblavoMidlet midlet)
  {
    this.midlet = midlet;
    this.font = Fonts.getFont("Dialog");
  }

  /**
   * Returning false keeps the plot out of focus traversal.
   */
  public final boolean isFocusable()
  {
    return false;
  }

  public final void paint(PixelCanvas g)
  {
    // The outer ring is 90% of the smaller side: for a 240 by 320 area it is 216, drawn from (12,
    // 52).
    int outer = 9 * Math.min(g.getWidth(), g.getHeight()) / 10;

    int x = (g.getWidth() - outer) / 2;
    int y = (g.getHeight() - outer) / 2;

    g.setColor(0xe5e5e5);
    g.drawArc(x, y, outer, outer, 0, 360);
    // The inner rings have 0.866 and 0.5 of the outer diameter.
    int middle = (int)(0.866 * outer);
    g.drawArc((g.getWidth() - middle) / 2, (g.getHeight() - middle) / 2, middle, middle, 0, 360);
    int inner = (int)(0.5 * outer);
    g.drawArc((g.getWidth() - inner) / 2, (g.getHeight() - inner) / 2, inner, inner, 0, 360);

    // Spokes every 45 degrees run from radius spoke/2, which is a quarter of the outer diameter
    // and so the innermost ring, out to the outer ring.
    int spoke = (int)(outer * 0.5);
    int centerX = g.getWidth() / 2;
    int centerY = g.getHeight() / 2;
    for (int i = 0; i < 360; i += 45) {
      double rad = i * Math.PI / 180.0D;
      g.drawLine((int)(centerX + 0.5 * spoke * Math.sin(rad)), (int)(centerY + 0.5 * spoke * Math.cos(rad)), (int)(centerX + 0.5 * outer * Math.sin(rad)), (int)(centerY + 0.5 * outer * Math.cos(rad)));
    }

    g.setFont(Fonts.createFont(Font.FACE_SYSTEM, Font.STYLE_PLAIN, Font.SIZE_SMALL));
    if (this.midlet.isListeningGps() &&
      !this.midlet.isIdle()) {
      Hashtable satellites = this.midlet.getSatellites();
      // The table is locked while it is counted and walked, so other code locking the same table
      // cannot change it mid-walk.
      synchronized (satellites)
       {
        Enumeration keys = satellites.keys();

        g.drawString("Sats: " + satellites.size(), 2, 0);
        // The in-use line is drawn only when the count is not negative.
        if (this.midlet.getSatellitesInUse() > -1) {
          g.drawString("In use: " + this.midlet.getSatellitesInUse(), 2, 16);
        }
        g.setFont(this.font);
        while (keys.hasMoreElements()) {
          Landmark sat = (Landmark)satellites.get(keys.nextElement());
          // Latitude and longitude act as x and y offsets in units of the outer radius, with y
          // negated so positive values go up; a latitude of 1 lands on the right edge of the outer
          // ring.
          int px = (int)(outer * sat.getLatitude() / 2.0 + centerX);
          int py = (int)(outer * -1 * sat.getLongitude() / 2.0 + centerY);

          String label = sat.getName();

          int width = this.font.stringWidth(label) + 2;
          int height = this.font.getHeight();

          try
          {
            // When the description parses as a number it replaces the name as the label; otherwise
            // the exception path keeps the name and paints the box orange.
            int signal = Integer.parseInt(sat.getDescription());
            label = sat.getDescription();
            width = this.font.stringWidth(label) + 2;

            if (signal > 60) {
                signal = 60;
              }
            if (signal < 0) {
                signal = 0;
              }
            // colour fades from orange (no signal) to green (signal 60)
            int color;
            if (signal == 0)
            {
              color = 0xf48b66;
            }
            else
            {
              // Signal 30 gives v = 0.5 and colour red 122, green 197, blue 51; a signal of 60
              // gives pure green.
              double v = (double) signal / 60;
              color = ((int)((1.0 - v) * 244.0) << 16) + ((int)(v * 116.0 + 139.0) << 8) + (int)((1.0 - v) * 102.0);
            }

            g.setColor(color);
           }
           catch (Exception exc)
           {
            g.setColor(0xf48b66);
           }
            // The box is centred on the point and is two pixels wider than the text, which starts
            // one pixel in.
            g.fillRoundRect(px - width/2, py - height/2, width, height, 4, 4);
            g.setColor(0x000000);
            g.drawString(label, px - width/2 + 1, py - height/2);
        }

        g.setColor(0xe5e5e5);
      }
    } else {
      g.drawString("Idle",2,0);
    }
  }
}
