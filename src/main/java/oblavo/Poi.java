/*
 * A point of interest made of name, type, phone, address, coordinate and hours strings, plus a
 * GeoPoint that starts at (0,0). Setting the address also extracts a street: the first line
 * beginning with "Adresa" supplies the trimmed text after its colon. copy rebuilds the object from
 * the same strings and hands over the same GeoPoint reference. buildKey turns the identifying
 * fields into one dash-separated string of Base64 parts.
 */
package oblavo;

import java.io.UnsupportedEncodingException;
import java.util.Vector;

public final class Poi {
    
    private OblavoMidlet midlet = null;
    private String name = "";
    private String type = "";
    private String phone = "";
    private String address = "";
    private String coordinates = "";
    private String hours = "";
    private String street = "";
    private GeoPoint location = new GeoPoint(0.0, 0.0);

    public Poi(OblavoMidlet midlet, String name, String type, String phone,
            String address, String coordinates, String hours) {
        
        this.midlet = midlet;
        this.name = name;
        this.type = type;
        this.phone = phone;
        this.address = address;
        this.coordinates = coordinates;
        this.hours = hours;
        
        // Goes through setAddress so that street is derived; the address assignment above is
        // repeated inside it.
        setAddress(address);
    }

    public final String getName() {
        return this.name;
    }

    public final void setName(String name) {
        this.name = name;
    }

    public final String getType() {
        return this.type;
    }

    public final void setType(String type) {
        this.type = type;
    }

    public final String getPhone() {
        return this.phone;
    }

    public final String getAddress() {
        return this.address;
    }

    public final void setAddress(String address) {
        this.address = address;
        
        // A null or empty address leaves street unchanged, which is "" for a new Poi.
        if ((address == null) || (address.length() == 0)) {
            return;
        }
        
        String[] lines = getAddressLines(address);
        
        for (int i = 0; i < lines.length; i++) {
            String line = lines[i];
            
            // Only the first "Adresa" line counts, and the return stops the search even when that
            // line has no text after its colon.
            if (line.startsWith("Adresa")) {
                int pos = line.indexOf(":");
                if (pos > -1) {
                    // Example: "Adresa: Main St 5" gives "Main St 5"; "Adresa:" alone leaves
                    // street unchanged.
                    if (pos < (line.length() - 1)) {
                        street = line.substring(pos + 1).trim();
                    }
                }
                return;
            }
        }
    }

    /**
     * Splits on "\n" only. Example: "a\n\nb" gives "a", "", "b", while "a\n" gives just "a"
     * because a trailing newline adds no empty last line.
     */
    private String[] getAddressLines(String address) {
        Vector v = new Vector();
        
        int i = 0;
        int j;

        do {
            j = address.indexOf("\n", i);
            
            if (j > -1) {
                v.addElement(address.substring(i, j));
                i = j + 1;
            } else {
                if (i < address.length()) {
                    v.addElement(address.substring(i));
                }
            }
        } while (j > -1);
        
        String[] lines = new String[v.size()];
        v.copyInto(lines);
        
        return lines;
    }

    public final String getCoordinates() {
        return this.coordinates;
    }

    public final String getHours() {
        return this.hours;
    }

    public final GeoPoint getLocation() {
        return this.location;
    }

    public final String getStreet() {
        return street;
    }

    public final void setLocation(GeoPoint location) {
        this.location = location;
    }
    
    public final Poi copy() {
        Poi poi = new Poi(midlet, name, type, phone, address, coordinates, hours);
        // The copy gets the same GeoPoint object; without this call it would keep the default
        // (0,0).
        poi.setLocation(location);
        return poi;
    }
    
    /**
     * Builds the key from five Base64 fields joined by "-": name, type, address, longitude and
     * latitude. Equal fields always give equal keys.
     */
    public final String buildKey() throws UnsupportedEncodingException {
        StringBuffer buf = new StringBuffer();
        
        // Base64-encode each field, joined by dashes
        buf.append(Base64Codec.encode(name.getBytes("UTF-8")) + "-");
        buf.append(Base64Codec.encode(type.getBytes("UTF-8")) + "-");
        buf.append(Base64Codec.encode(address.getBytes("UTF-8")) + "-");
        // Uses Java's double-to-string form, so 14.5 encodes as "14.5"; keys therefore depend on
        // that formatting.
        buf.append(Base64Codec.encode(String.valueOf(location.longitude).getBytes("UTF-8")) + "-");
        buf.append(Base64Codec.encode(String.valueOf(location.latitude).getBytes("UTF-8")));
        
        return buf.toString();
    }
    
}
