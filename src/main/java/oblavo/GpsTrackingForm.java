/*
 * Collects tracking credentials and starts or stops periodic posting of GPS points. The
 * constructor fills in the username and password from preference records 1 and 2. If no username
 * is stored, it uses "public" plus a random number below 1000000. The start button stays disabled
 * until enableStart is called. The first press asks for confirmation, then schedules a
 * PointPostTask to run after one second and every 30 seconds after that. A second press, or a call
 * to stopTracking, cancels it.
 */
package oblavo;

import java.util.Random;
import java.util.Timer;

import javax.microedition.lcdui.Font;

import unnamed.Button;
import unnamed.CommandListener;
import unnamed.Dialogs;
import unnamed.Event;
import unnamed.Fonts;
import unnamed.GridLayout;
import unnamed.Label;
import unnamed.Panel;
import unnamed.TableLayout;
import unnamed.TextField;

public final class GpsTrackingForm extends unnamed.ContentPanel implements CommandListener {

    private OblavoMidlet midlet = null;
    private Button startButton = null;
    private Label statusLabel = null;
    private TextField usernameField = null;
    private TextField passwordField = null;
    /**
     * Set once the user accepts the warning and never reset, so later starts skip the dialog.
     */
    private boolean confirmed = false;
    private boolean tracking = false;
    /**
     * Set by markDirty and cleared only by stopTracking.
     */
    private boolean dirty = false;
    private Timer trackTimer = null;

    public GpsTrackingForm(OblavoMidlet midlet, String title) {
        setTitle(title);
        
        this.midlet = midlet;
        
        setLayout(new GridLayout(2));

        TableLayout layout = new TableLayout(2, 2);
        
        Panel p = new Panel(layout);
        p.getStyle().setFont(Fonts.createFont(Font.FACE_SYSTEM, Font.STYLE_BOLD, Font.SIZE_SMALL));
        
        Label l = new Label(Translations.translate(midlet.getLocale(), "Username") + ":");
        p.addComponent(l);
        
        usernameField = new TextField("");

        String username = "";
        String password = "";
        
        // A failed read keeps the defaults. If record 1 reads but record 2 throws, the username is
        // kept and the password stays "".
        try {
            username = PrefsStore.readRecord(1);
            password = PrefsStore.readRecord(2);
        } catch (Exception e) {
        }

        // Fallback example: if nextInt returns 4821, the username becomes "public4821".
        if (username.length() == 0) {
            username = "public" + String.valueOf(new Random().nextInt(1000000));
        }

        usernameField.setText(username);
        p.addComponent(usernameField);
        
        l = new Label(Translations.translate(midlet.getLocale(), "Password") + ":");
        p.addComponent(l);
        
        passwordField = new TextField(password);
        passwordField.setConstraint(javax.microedition.lcdui.TextField.PASSWORD);
        p.addComponent(passwordField);
        
        addComponent(p);
        
        statusLabel = new Label(" ");
        statusLabel.setAlignment(4);
        statusLabel.getStyle().setFont(Fonts.createFont(Font.FACE_PROPORTIONAL, Font.STYLE_PLAIN, Font.SIZE_SMALL));
        statusLabel.getStyle().setMargin(5, 5, 0, 0);
        addComponent(statusLabel);

        startButton = new Button("Start");
        startButton.getStyle().setPadding(4, 4, 15, 15);
        startButton.setAlignment(4);
        startButton.addActionListener(this);
        addComponent(startButton);

        // Start begins disabled, and the status shows the tracking-disabled message until
        // enableStart runs.
        disableStart();
    }

    public final void actionPerformed(Event event) {
        if (event.getSource() == startButton) {
            if (!tracking) {
                
                if (!confirmed) {
                    // The dialog's result becomes confirmed. When it is false nothing starts, and
                    // the next press shows the dialog again.
                    confirmed = Dialogs.showDialog("Start GPS Tracking ?", Translations.getMessage(midlet.getLocale(), Translations.msgLiveTrackingWarning), "OK", "Cancel");
                }

                if (confirmed) {
                    trackTimer = new Timer();
                    // A new Timer is made for each start; stopTracking cancels it and drops the
                    // reference.
                    trackTimer.schedule(new PointPostTask(this), 1000, 30000);
                    
                    startButton.setText("Stop");
                    statusLabel.setText(" ");
                    tracking = true;
                }

            } else {
                stopTracking();
            }
        }
    }
    
    public final void stopTracking() {        
        // The guard makes repeated calls do nothing and keeps trackTimer from being cancelled
        // while it is null.
        if (tracking) {
            trackTimer.cancel();
            trackTimer = null;
            
            startButton.setText("Start");
            statusLabel.setText(Translations.getMessage(midlet.getLocale(), Translations.msgTrackingStopped));
            tracking = false;
            dirty = false;
        }
    }

    public final void enableStart() {
        startButton.setEnabled(true);
        statusLabel.setText(" ");
    }
    
    public final void disableStart() {
        startButton.setEnabled(false);
        // Only the button and the label change here; tracking and the timer are left as they are.
        startButton.setText("Start");
        statusLabel.setText(Translations.getMessage(midlet.getLocale(), Translations.msgTrackingDisabled));
    }
    
    public final Label getStatusLabel() {
        return statusLabel;
    }
    
    public final String getUsername() {
        return usernameField.getText();
    }
    
    public final String getPassword() {
        return passwordField.getText();
    }
    
    public final boolean isDirty() {
        return dirty;
    }
    
    public final void markDirty(boolean b) {
        // Sets dirty to true whatever b is.
        dirty = true;
    }

    static OblavoMidlet midletOf(GpsTrackingForm form) {
        return form.midlet;
    }

}
