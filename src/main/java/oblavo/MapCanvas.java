/*
 * Draws a scrolling tile map with overlays and turns key presses into panning, zooming and view
 * changes. Each paint projects the center coordinate to a global pixel and asks the tile manager
 * for every 256-pixel tile the canvas overlaps. It composes those tiles in an offscreen image,
 * then draws the GPS, marker and simulated-GPS icons, a satellite bar, an optional data box, a
 * selected-marker card and a crosshair. Pan moves from the pixel center saved by the last paint,
 * and the fire key opens the marker that was under the crosshair at that paint. A one-second timer
 * runs a poll task, and package-level static accessors expose the follow flag, zoom, movement flag
 * and refresh task to other classes.
 */
package oblavo;

import java.util.Date;
import java.util.Timer;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Font;

import unnamed.Fonts;
import unnamed.Image;
import unnamed.Item;
import unnamed.PixelCanvas;
import unnamed.TextMapper;

public final class MapCanvas extends Item {
    private OblavoMidlet midlet = null;
    private TileManager tileManager = null;
    private Image offscreenImage = null;

    /**
     * Global pixel coordinates of the view center at the current zoom, recomputed at the start of
     * each paint. Pan steps from this value, so it lags any view change made since the last paint.
     */
    private Size center = new Size(0, 0);
    private Image markerImage = null;
    private Image selectedMarkerImage = null;
    private Image gpsImage = null;
    private Image simulationGpsImage = null;
    private Image autofocusImage = null;

    private Timer refreshTimer = null;
    /**
     * Holds 1 or -1. toggleFollowGps negates it, and paint draws the real and simulated GPS icons
     * only while it is 1.
     */
    private int followGps = 1;
    /**
     * Zoom bounds used by setView, zoomIn and zoomOut. At zoom 16 the world is 256 << 16 =
     * 16,777,216 pixels wide, which still fits an int.
     */
    private static int maxZoom = 16;
    private static int minZoom = 1;
    private GeoPoint centerLocation = new GeoPoint(20.461005277, 44.816969166);
    private int zoom = 10;
    /**
     * Copy of the marker found under the crosshair at the last paint, or null. Paint resets it
     * before scanning the markers.
     */
    private Poi selectedMarker = null;
    /**
     * Set by paint when autofocus is on and the GPS icon comes within 20 pixels of a screen edge.
     * It is read and cleared through the static accessors at the end of the class.
     */
    private boolean gpsMoved = false;
    private boolean autofocus = false;

    /**
     * Cycled by the Y, y or * keys. The index wraps from the last entry back to "None", for which
     * drawInfoBox draws nothing.
     */
    private String[] displayDataTypes = { "None", "Speed", "Odometer", "GPS Position", "Map Position", "Time", "Activity", "GPS Status" };
    private int displayDataIndex = 0;
    private Fonts labelFont = Fonts.getFont("Dialog");
    private Fonts valueFont = Fonts.createFont(Font.FACE_SYSTEM, Font.STYLE_PLAIN, Font.SIZE_SMALL);

    /**
     * Pixels moved per pan step: 3 for a single press, raised to 10 by keyRepeated for direction
     * keys and reset by keyReleased.
     */
    private int panStep = 3;
    private Runnable refreshTask = new MapRefreshTask(this);

    public MapCanvas(OblavoMidlet midlet) {
        this.midlet = midlet;
        tileManager = new TileManager(this.midlet, this);
        try {
            // The marker sheet holds 10x17 icons side by side at x offsets 0, 10, 20 and 30. If
            // loading throws, the exception is dropped and the remaining images stay null; paint
            // skips null GPS, marker and simulation icons.
            Image markers = Image.createImage("/markers.png");
            markerImage = markers.subImage(20, 0, 10, 17, true);
            gpsImage = markers.subImage(0, 0, 10, 17, true);
            selectedMarkerImage = markers.subImage(10, 0, 10, 17, true);
            simulationGpsImage = markers.subImage(30, 0, 10, 17, true);
            autofocusImage = Image.createImage("/autofocus.png");
        } catch (Exception e) {
        }
    }

    public final int getZoom() {
        return zoom;
    }

    public final double getLatitude() {
        return centerLocation.latitude;
    }

    public final double getLongitude() {
        return centerLocation.longitude;
    }

    /**
     * Clamps the zoom into minZoom..maxZoom, so 20 becomes 16 and 0 becomes 1. It writes into the
     * existing centerLocation object instead of replacing it, and it does not repaint; setCenter
     * adds the repaint.
     */
    public final synchronized void setView(double longitude, double latitude, int newZoom) {
        centerLocation.longitude = longitude;
        centerLocation.latitude = latitude;
        zoom = Math.min(Math.max(newZoom, minZoom), maxZoom);
    }

    public final void setCenter(double longitude, double latitude) {
        setView(longitude, latitude, zoom);
        repaint();
    }

    public final void paint(PixelCanvas canvas) {
        // Recomputed on every paint so that pan and marker selection work from the current view.
        // left, top, right and bottom are the global pixel bounds of the visible area.
        center = TileMath.latLonToPixel(centerLocation.latitude, centerLocation.longitude, zoom);
        Size screenCenter = new Size(canvas.getWidth() / 2, canvas.getHeight() / 2);
        int left = center.x - canvas.getWidth() / 2;
        int top = center.y - canvas.getHeight() / 2;
        int right = center.x + canvas.getWidth() / 2;
        int bottom = center.y + canvas.getHeight() / 2;
        Size firstTile = TileMath.pixelToTile(left, top);
        Size lastTile = TileMath.pixelToTile(right, bottom);
        Size centerTile = TileMath.pixelToTile(center.x, center.y);
        // Position of the center inside its own tile, used to place every tile relative to the
        // screen center.
        int offsetX = center.x % 256;
        int offsetY = center.y % 256;
        // The buffer is created once, with the size of the first canvas painted, and reused
        // afterwards.
        if (offscreenImage == null) {
            int width = canvas.getWidth();
            int height = canvas.getHeight();
            offscreenImage = Image.create(width, height, -1);
        }

        PixelCanvas buffer;
        (buffer = this.offscreenImage.getCanvas()).setColor(-1);
        buffer.fillRect(0, 0, buffer.getWidth(), buffer.getHeight());

        for (int tileY = firstTile.y; tileY <= lastTile.y; ++tileY) {
            for (int tileX = firstTile.x; tileX <= lastTile.x; ++tileX) {
                // The shift binds looser than the minus, so this is (tileX - centerTile.x) *
                // 256. Example: center pixel (1000, 600) on a 240x320 canvas gives center tile
                // (3,2) and offsets 232/88. Tile (3,2) goes to (-112, 72) and tile (4,2) to (144,
                // 72).
                int x = screenCenter.x - offsetX + (tileX - centerTile.x << 8);
                int y = screenCenter.y - offsetY + (tileY - centerTile.y << 8);
                // requestTile reports through the counter why it returned null. State 2 draws a
                // framed "Downloading ..." placeholder and state 3 a filled "Unavailable" one; any
                // other state leaves the cell blank.
                Counter status = new Counter();
                Image tile;
                if ((tile = this.tileManager.requestTile(tileX, tileY, zoom, status)) != null) {
                    buffer.drawImage(tile, x, y);
                } else if (status.getValue() == 2) {
                    String text = "Downloading ...";
                    int textWidth = buffer.getFont().stringWidth(text);
                    buffer.setColor(8947848);
                    // The placeholder is inset 3 pixels inside the 256-pixel cell, and its text is
                    // centered at the cell midpoint, 128 pixels in.
                    buffer.drawRect(x + 3, y + 3, 250, 250);
                    buffer.setColor(-13421773);
                    buffer.drawString(text, x + 128 - textWidth / 2, y + 128);
                } else if (status.getValue() == 3) {
                    String text = "Unavailable";
                    int textWidth = buffer.getFont().stringWidth(text);
                    buffer.setColor(5592405);
                    buffer.fillRoundRect(x + 3, y + 3, 250, 250, 16, 16);
                    buffer.setColor(-3355444);
                    buffer.drawString(text, x + 128 - textWidth / 2, y + 128);
                }
            }
        }

        // Overlays are drawn directly on the canvas after the composed tiles, so they sit on top.
        canvas.drawImage(this.offscreenImage, 0, 0);
        canvas.setColor(-16777216);

        // The GPS icon is drawn only while GPS is listening, a fix exists and followGps is 1.
        // Icons are anchored with their bottom center on the point.
        GeoPoint gpsLocation = midlet.getGpsLocation();
        if (midlet.isListeningGps() && gpsLocation != null && followGps == 1) {
            Size gpsPixel = TileMath.latLonToPixel(gpsLocation.latitude, gpsLocation.longitude, zoom);
            // Screen position is the global pixel minus the top-left corner of the visible area.
            int gpsX = gpsPixel.x - left;
            int gpsY = gpsPixel.y - top;
            if (gpsImage != null) {
                canvas.drawImage(gpsImage, gpsX - gpsImage.getWidth() / 2, gpsY - gpsImage.getHeight());
            }

            if (autofocus) {
                // The GPS position came close to the screen edge.
                if (gpsX < 20 || gpsX > canvas.getWidth() - 20 || gpsY < 20 || gpsY > canvas.getHeight() - 20) {
                    gpsMoved = true;
                }
            }
        }

        // Only the first marker within 3 pixels of the center on both axes is selected and drawn
        // with the selected icon. Markers without a location are skipped.
        boolean markerSelected = false;
        selectedMarker = null;

        for (int index = 0; index < midlet.getMarkers().size(); ++index) {
            Poi marker;
            if ((marker = (Poi)midlet.getMarkers().elementAt(index)).getLocation() != null) {
                GeoPoint location = marker.getLocation();
                Size markerPixel = TileMath.latLonToPixel(location.latitude, location.longitude, zoom);
                int markerX = markerPixel.x - left;
                int markerY = markerPixel.y - top;
                Image icon = markerImage;
                // Example: a marker pixel (1002, 597) with center (1000, 600) differs by 2 and 3,
                // so it is selected. A marker 4 pixels away on either axis is not.
                if (Math.abs(markerPixel.x - center.x) < 4 && Math.abs(markerPixel.y - center.y) < 4 && !markerSelected) {
                    markerSelected = true;
                    selectedMarker = marker.copy();
                    icon = selectedMarkerImage;
                }

                if (icon != null) {
                    canvas.drawImage(icon, markerX - icon.getWidth() / 2, markerY - icon.getHeight());
                }
            }
        }

        // The simulated position uses its own icon and shares the followGps condition, but not the
        // listening check.
        if (midlet.getSimulatedGpsLocation() != null && followGps == 1) {
            Size simulatedPixel = TileMath.latLonToPixel(midlet.getSimulatedGpsLocation().latitude, midlet.getSimulatedGpsLocation().longitude, zoom);
            int simulatedX = simulatedPixel.x - left;
            int simulatedY = simulatedPixel.y - top;
            if (simulationGpsImage != null) {
                canvas.drawImage(simulationGpsImage, simulatedX - simulationGpsImage.getWidth() / 2, simulatedY - simulationGpsImage.getHeight());
            }
        }

        Size statusEnd;
        if (midlet.isListeningGps()) {
            int satellitesInUse = midlet.getSatellitesInUse();
            int totalSatellites = midlet.getTotalSatellites();
            // While idle, the bar shows eight empty slots.
            if (midlet.isIdle()) {
                satellitesInUse = 0;
                totalSatellites = 8;
            }

            int barX = canvas.getWidth() - 4;
            canvas.setColor(-10066330);
            // Width is 2 pixels per bar plus 2 per gap, including both ends, which gives 4n + 2.
            // For 8 satellites that is 34, so on a 240-wide canvas barX starts at 236 and the
            // background covers x 204 to 237.
            int barsWidth = (totalSatellites << 1) + (totalSatellites + 1 << 1);
            canvas.fillRect(barX + 2 - barsWidth, 4, barsWidth, 13);

            // Bars are drawn right to left, used satellites first, each 2 pixels wide with a
            // 2-pixel gap. barX ends at the left edge of the group, 204 in the example above.
            for (int satellite = 0; satellite < totalSatellites; ++satellite) {
                if (satellite < satellitesInUse) {
                    canvas.setColor(10079232);
                } else {
                    canvas.setColor(15922053);
                }

                canvas.fillRect(barX - 2, 6, 2, 9);
                barX = barX - 2 - 2;
            }

            // The autofocus icon is placed with its right edge 2 pixels left of this point.
            statusEnd = new Size(barX, 17);
        } else {
            statusEnd = new Size(0, 0);
        }

        if (autofocus) {
            int iconRight = statusEnd.x - 2;
            canvas.drawImage(autofocusImage, iconRight - autofocusImage.getWidth(), 4);
        }

        // drawInfoBox reports whether a bottom data box was drawn. If it was, the marker card
        // moves to y 21, just under the status strip at y 4 to 17; otherwise the card sits 4
        // pixels above the bottom edge.
        boolean infoShown = drawInfoBox(canvas);
        if (markerSelected) {
            Poi marker = selectedMarker;
            int boxY;
            if (infoShown) {
                boxY = 21;
            } else {
                boxY = canvas.getHeight() - 4 - valueFont.getHeight() - labelFont.getHeight() - 4;
            }

            // Card height fits one value-font line and one label-font line plus 4 pixels. The top
            // strip, in a second color, covers the value line.
            int boxHeight = valueFont.getHeight() + labelFont.getHeight() + 4;
            int boxWidth = canvas.getWidth() - 4;
            canvas.setColor(-657931);
            canvas.fillRoundRect(2, boxY, boxWidth, boxHeight, 6, 6);
            canvas.setColor(-132677);
            canvas.fillRoundRect(2, boxY, boxWidth, valueFont.getHeight() + 2, 6, 6);
            canvas.setColor(8947848);
            canvas.drawRoundRect(2, boxY, boxWidth, boxHeight, 6, 6);
            canvas.setFont(valueFont);
            canvas.setColor(-14540254);
            String name = marker.getName();
            if (valueFont.stringWidth(name) > boxWidth - 8) {
                // Shorten the name until it no longer fits, then append an ellipsis.
                int maxWidth = boxWidth - 8;
                String shortened = "";

                // The loop stops at the first prefix wider than the width left after reserving 12
                // pixels for the ellipsis. If no prefix is that wide, the loop ends one character
                // short of the full name.
                for (int length = 0; length < name.length(); ++length) {
                    shortened = name.substring(0, length);
                    if (valueFont.stringWidth(shortened) > maxWidth - 12) {
                        break;
                    }
                }

                name = shortened + "...";
            }

            canvas.drawString(name, 6, boxY + 2);
            canvas.setFont(labelFont);
            canvas.drawString(marker.getType(), 6, boxY + 2 + valueFont.getHeight());
            // The "Info" hint appears under the same condition that keyPressed requires before
            // opening the info screen.
            if (marker.getAddress().length() > 0) {
                // Measured in the label font set above, and right-aligned 4 pixels inside the card
                // edge.
                String infoLabel = "Info";
                int infoWidth = canvas.getFont().stringWidth(infoLabel);
                canvas.setColor(-8947849);
                canvas.drawString(infoLabel, boxWidth + 2 - infoWidth - 4, boxY + 2 + valueFont.getHeight());
            }
        }

        // The crosshair is drawn last so it stays over every overlay. It is 11 pixels across and
        // marks the point that marker selection uses.
        canvas.setColor(-65536);
        canvas.drawLine(canvas.getWidth() / 2 - 5, canvas.getHeight() / 2, canvas.getWidth() / 2 + 5, canvas.getHeight() / 2);
        canvas.drawLine(canvas.getWidth() / 2, canvas.getHeight() / 2 - 5, canvas.getWidth() / 2, canvas.getHeight() / 2 + 5);
    }

    /**
     * Draws the data box chosen by displayDataIndex at the bottom left and returns true unless the
     * entry is "None". Each branch builds a value string and sizes the box to the wider of value
     * and label plus 10 pixels. It then fills a body and a header strip and centers both texts.
     */
    private boolean drawInfoBox(PixelCanvas canvas) {
        String type = displayDataTypes[displayDataIndex];
        int valueHeight = valueFont.getHeight();
        int labelHeight = labelFont.getHeight();
        // Box height is the label line, the value line and 3 pixels of spacing. The box sits 1
        // pixel above the canvas bottom.
        int boxHeight = labelHeight + 1 + valueFont.getHeight() + 2;
        int boxY = canvas.getHeight() - boxHeight - 1;
        if (type.equals("Time")) {
            String value = "N/A";

            try {
                Date now = new Date();
                // Date.toString has the form "EEE MMM dd HH:mm:ss zzz yyyy", so characters 11 to
                // 15 are the hours and minutes. On any failure the text stays "N/A".
                value = now.toString().substring(11, 16);
            } catch (Exception e) {
            }

            int valueWidth = valueFont.stringWidth(value);
            int labelWidth = labelFont.stringWidth(type);
            int boxWidth = valueWidth + 10;
            if (labelWidth + 10 > valueWidth + 10) {
                boxWidth = labelWidth + 10;
            }

            canvas.setColor(1716868437);
            // The filled shapes start at x 2 and are 3 pixels wider than boxWidth, so texts
            // centered at boxWidth / 2 + 3 land in the middle of the box.
            canvas.fillRoundRect(2, boxY, boxWidth + 3, boxHeight, 8, 8);
            canvas.setColor(-14540254);
            canvas.fillRoundRect(2, boxY, boxWidth + 3, labelHeight, 8, 8);
            canvas.setColor(15922053);
            canvas.setFont(labelFont);
            canvas.drawString(type, boxWidth / 2 + 1 + 2 - labelWidth / 2, boxY);
            canvas.setColor(15922053);
            canvas.setFont(valueFont);
            canvas.drawString(value, boxWidth / 2 + 1 + 2 - valueWidth / 2, boxY + boxHeight - valueHeight - 1);
        } else {
            if (type.equals("Odometer")) {
                double odometer = midlet.getOdometer();
                String value;
                // Example: 12345.6 m gives (int) 123.456 / 10 = 12.3 km, and 9876.5 m gives "9876
                // m". Values are truncated, not rounded.
                if (odometer > 10000.0D) {
                    value = String.valueOf((int)(odometer / 1000.0D * 10.0D) / 10.0D) + " km";
                } else {
                    value = String.valueOf((int)odometer) + " m";
                }

                int valueWidth = valueFont.stringWidth(value);
                int labelWidth = labelFont.stringWidth(type);
                int boxWidth = valueWidth + 10;
                if (labelWidth + 10 > valueWidth + 10) {
                    boxWidth = labelWidth + 10;
                }

                canvas.setColor(1716868437);
                canvas.fillRoundRect(2, boxY, boxWidth + 3, boxHeight, 8, 8);
                canvas.setColor(-14540254);
                canvas.fillRoundRect(2, boxY, boxWidth + 3, labelHeight, 8, 8);
                canvas.setColor(15922053);
                canvas.setFont(labelFont);
                canvas.drawString(type, boxWidth / 2 + 1 + 2 - labelWidth / 2, boxY);
                canvas.setColor(15922053);
                canvas.setFont(valueFont);
                canvas.drawString(value, boxWidth / 2 + 1 + 2 - valueWidth / 2, boxY + boxHeight - valueHeight - 1);
            } else if (type.equals("Activity")) {
                String value = midlet.getActivityTime();
                int valueWidth = valueFont.stringWidth(value);
                int labelWidth = labelFont.stringWidth(type);
                int boxWidth = valueWidth + 10;
                if (labelWidth + 10 > valueWidth + 10) {
                    boxWidth = labelWidth + 10;
                }

                canvas.setColor(1716868437);
                canvas.fillRoundRect(2, boxY, boxWidth + 3, boxHeight, 8, 8);
                canvas.setColor(-14540254);
                canvas.fillRoundRect(2, boxY, boxWidth + 3, labelHeight, 8, 8);
                canvas.setColor(15922053);
                canvas.setFont(labelFont);
                canvas.drawString(type, boxWidth / 2 + 1 + 2 - labelWidth / 2, boxY);
                canvas.setColor(15922053);
                canvas.setFont(valueFont);
                canvas.drawString(value, boxWidth / 2 + 1 + 2 - valueWidth / 2, boxY + boxHeight - valueHeight - 1);
            } else if (type.equals("Network")) {
                String value = midlet.getTraffic();
                int valueWidth = valueFont.stringWidth(value);
                int labelWidth = labelFont.stringWidth(type);
                int boxWidth = valueWidth + 10;
                if (labelWidth + 10 > valueWidth + 10) {
                    boxWidth = labelWidth + 10;
                }

                canvas.setColor(1716868437);
                canvas.fillRoundRect(2, boxY, boxWidth + 3, boxHeight, 8, 8);
                canvas.setColor(-14540254);
                canvas.fillRoundRect(2, boxY, boxWidth + 3, labelHeight, 8, 8);
                canvas.setColor(15922053);
                canvas.setFont(labelFont);
                canvas.drawString(type, boxWidth / 2 + 1 + 2 - labelWidth / 2, boxY);
                canvas.setColor(15922053);
                canvas.setFont(valueFont);
                canvas.drawString(value, boxWidth / 2 + 1 + 2 - valueWidth / 2, boxY + boxHeight - valueHeight - 1);
            } else if (type.equals("GPS Status")) {
                String value;
                // Shows "Off" when not listening, "Searching" while listening without a fix, and
                // "Valid" once a GPS location exists.
                if (midlet.isListeningGps()) {
                    if (midlet.getGpsLocation() != null) {
                        value = "Valid";
                    } else {
                        value = "Searching";
                    }
                } else {
                    value = "Off";
                }

                int valueWidth = valueFont.stringWidth(value);
                int labelWidth = labelFont.stringWidth(type);
                int boxWidth = valueWidth + 10;
                if (labelWidth + 10 > valueWidth + 10) {
                    boxWidth = labelWidth + 10;
                }

                canvas.setColor(1716868437);
                canvas.fillRoundRect(2, boxY, boxWidth + 3, boxHeight, 8, 8);
                canvas.setColor(-14540254);
                canvas.fillRoundRect(2, boxY, boxWidth + 3, labelHeight, 8, 8);
                canvas.setColor(15922053);
                canvas.setFont(labelFont);
                canvas.drawString(type, boxWidth / 2 + 1 + 2 - labelWidth / 2, boxY);
                canvas.setColor(15922053);
                canvas.setFont(valueFont);
                canvas.drawString(value, boxWidth / 2 + 1 + 2 - valueWidth / 2, boxY + boxHeight - valueHeight - 1);
            } else if (type.equals("GPS Position") || type.equals("Map Position")) {
                // This view draws both lines in the label font, so the second line's offset uses
                // textHeight and 2 pixels instead of the value font height.
                int rowY = canvas.getHeight() - boxHeight - 1;
                GeoPoint point;
                if (type.equals("GPS Position")) {
                    point = midlet.getGpsLocation();
                } else {
                    point = centerLocation;
                }

                String eastWest = "N/A";
                String northSouth = "N/A";
                // The hemisphere letter comes from the sign, and zero counts as east or north. A
                // missing GPS location shows "N/A"; Map Position always has the center point.
                if (point != null) {
                    eastWest = (point.longitude >= 0.0D ? "E " : "W ") + midlet.format(point.longitude, true);
                    northSouth = (point.latitude >= 0.0D ? "N " : "S ") + midlet.format(point.latitude, true);
                }

                String text;
                if (point != null) {
                    text = eastWest + "  " + northSouth;
                } else {
                    text = "N/A";
                }

                int textHeight = labelFont.getHeight();
                int textWidth = labelFont.stringWidth(text);
                int labelWidth = labelFont.stringWidth(type);
                int boxWidth = textWidth + 10;
                if (labelWidth + 10 > textWidth + 10) {
                    boxWidth = labelWidth + 10;
                }

                canvas.setColor(1716868437);
                canvas.fillRoundRect(2, rowY, boxWidth + 3, boxHeight, 8, 8);
                canvas.setColor(-14540254);
                canvas.fillRoundRect(2, rowY, boxWidth + 3, labelHeight, 8, 8);
                canvas.setColor(15922053);
                canvas.setFont(labelFont);
                canvas.drawString(type, boxWidth / 2 + 1 + 2 - labelWidth / 2, rowY);
                canvas.setColor(15922053);
                canvas.drawString(text, boxWidth / 2 + 1 + 2 - textWidth / 2, rowY + boxHeight - textHeight - 2);
            } else if (type.equals("Speed")) {
                double speed = midlet.getSpeed();
                // Speed is truncated to one decimal, so 12.37 becomes 12.3. A negative speed is
                // shown as "N/A".
                double rounded = (int)(speed * 10.0D) / 10.0D;
                String value = speed < 0.0D ? "N/A" : String.valueOf(rounded);
                int valueWidth = valueFont.stringWidth(value);
                // The unit is appended to the header label, so the box is sized for the longer
                // header.
                type = type + " (km/h)";
                int labelWidth = labelFont.stringWidth(type);
                int boxWidth = valueWidth + 10;
                if (labelWidth + 10 > valueWidth + 10) {
                    boxWidth = labelWidth + 10;
                }

                canvas.setColor(1716868437);
                canvas.fillRoundRect(2, boxY, boxWidth + 3, boxHeight, 8, 8);
                canvas.setColor(-14540254);
                canvas.fillRoundRect(2, boxY, boxWidth + 3, labelHeight, 8, 8);
                canvas.setColor(15922053);
                canvas.setFont(labelFont);
                canvas.drawString(type, boxWidth / 2 + 1 + 2 - labelWidth / 2, boxY);
                canvas.setColor(15922053);
                canvas.setFont(valueFont);
                canvas.drawString(value, boxWidth / 2 + 1 + 2 - valueWidth / 2, boxY + boxHeight - valueHeight - 1);
            }
        }

        // Speed's suffixed label still differs from "None", so every branch that draws returns
        // true.
        if (!type.equals("None")) {
            return true;
        }

        return false;
    }

    /**
     * Game actions are tested before raw key codes, so a key the device maps to a direction pans
     * even if its code also appears below. Up (or game action 35) pans north, and down, left and
     * right pan south, west and east. Y, y and * cycle the data box; Q, q and 7 zoom in; A, a and
     * 1 zoom out; F, f and 3 ask the midlet to focus the position; R, r and 9 clear the tile
     * manager; fire or 5 opens info.
     */
    public final void keyPressed(int keyCode) {
        int gameAction = TextMapper.getDisplay().getGameAction(keyCode);
        if (gameAction != Canvas.UP && gameAction != 35) {
            if (gameAction == Canvas.DOWN) {
                pan("S");
            } else if (gameAction == Canvas.LEFT) {
                pan("W");
            } else if (gameAction == Canvas.RIGHT) {
                pan("E");
            } else if (keyCode == 'Y' || keyCode == 'y' || keyCode == '*') {
                // Wraps after the eighth entry back to index 0.
                if (displayDataIndex < displayDataTypes.length - 1) {
                    ++displayDataIndex;
                } else {
                    displayDataIndex = 0;
                }

                repaint();
            } else if (keyCode != 'Q' && keyCode != 'q' && keyCode != '7') {
                if (keyCode != 'A' && keyCode != 'a' && keyCode != '1') {
                    if (keyCode != 'F' && keyCode != 'f' && keyCode != '3') {
                        if (keyCode == 'R' || keyCode == 'r' || keyCode == '9') {
                            tileManager.clear();
                            repaint();
                        } else if ((gameAction == Canvas.FIRE || keyCode == '5') && selectedMarker != null && selectedMarker.getAddress().length() > 0) {
                            midlet.showInfo(getForm(), selectedMarker);
                        }
                    } else {
                        midlet.focusPosition();
                    }
                } else {
                    zoomOut();
                }
            } else {
                zoomIn();
            }
        } else {
            pan("N");
        }
    }

    public final void keyReleased(int keyCode) {
        panStep = 3;
    }

    public final void keyRepeated(int keyCode) {
        int gameAction = TextMapper.getDisplay().getGameAction(keyCode);
        // Only direction actions speed up. The step stays at 10 until keyReleased runs.
        if (gameAction == Canvas.UP || gameAction == Canvas.DOWN || gameAction == Canvas.LEFT || gameAction == Canvas.RIGHT) {
            panStep = 10;
        }

        // Repeats run through the same dispatch as a press, so non-direction keys such as zoom
        // also repeat.
        keyPressed(keyCode);
    }

    /**
     * At the zoom limit nothing changes and no repaint happens. Each real zoom change clears the
     * tile manager before repainting.
     */
    public final void zoomIn() {
        if (zoom < maxZoom) {
            ++zoom;
            tileManager.clear();
            repaint();
        }

    }

    public final void zoomOut() {
        if (zoom > minZoom) {
            --zoom;
            tileManager.clear();
            repaint();
        }

    }

    /**
     * The call is ignored while GPS is not listening, so autofocus can be neither turned on nor
     * turned off then. Pan turns it off whatever the GPS state.
     */
    public final void setAutoFocus(boolean enabled) {
        if (midlet.isListeningGps()) {
            autofocus = enabled;
        }

    }

    private void pan(String direction) {
        // Uses the pixel center from the last paint at the current zoom.
        Size current = center;
        // x and y stay 0 for any other direction; the callers here pass only N, S, W or E.
        int x = 0;
        int y = 0;
        // Example: with center (1000, 600) and step 3, "N" moves to pixel (1000, 597).
        if (direction.equals("N")) {
            x = current.x;
            y = current.y - panStep;
        } else if (direction.equals("S")) {
            x = current.x;
            y = current.y + panStep;
        } else if (direction.equals("W")) {
            x = current.x - panStep;
            y = current.y;
        } else if (direction.equals("E")) {
            x = current.x + panStep;
            y = current.y;
        }

        // The new center replaces the GeoPoint object instead of editing it, and manual panning
        // turns autofocus off.
        centerLocation = TileMath.pixelToLatLon(x, y, zoom);
        autofocus = false;
        repaint();
    }

    /**
     * A cancelled java.util.Timer cannot schedule again, so the field is nulled to let
     * startRefreshTimer build a new one.
     */
    public final void stopRefreshTimer() {
        if (refreshTimer != null) {
            refreshTimer.cancel();
            refreshTimer = null;
        }

    }

    /**
     * Does nothing while a timer exists. Otherwise a GpsPollTask runs at once and then every 1000
     * ms at a fixed rate.
     */
    public final void startRefreshTimer() {
        if (refreshTimer == null) {
            refreshTimer = new Timer();
            refreshTimer.scheduleAtFixedRate(new GpsPollTask(this), 0L, 1000L);
        }

    }

    // Static accessors for the helper classes of this canvas.
    static int toggleFollowGps(MapCanvas canvas, int ignored) {
        // Negates followGps, switching it between 1 and -1, and returns the new value.
        return canvas.followGps = -canvas.followGps;
    }

    static OblavoMidlet getMidlet(MapCanvas canvas) {
        return canvas.midlet;
    }

    static boolean isGpsMoved(MapCanvas canvas) {
        return canvas.gpsMoved;
    }

    static int currentZoom(MapCanvas canvas) {
        return canvas.zoom;
    }

    /**
     * Resets the flag and always returns false.
     */
    static boolean clearGpsMoved(MapCanvas canvas, boolean ignored) {
        canvas.gpsMoved = false;
        return false;
    }

    /**
     * Returns the same MapRefreshTask instance, created with the canvas, on every call.
     */
    static Runnable getRefreshTask(MapCanvas canvas) {
        return canvas.refreshTask;
    }
}
