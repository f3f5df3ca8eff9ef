package unnamed;

import java.util.Vector;

import javax.microedition.lcdui.Canvas;

/**
 * A screen: a title, the content laid out in between, and the commands on the soft keys. One
 * command goes on the left soft key; of two, the later one goes left and the first right; of
 * more, the first goes right and the others into the menu of the left soft key.
 */
public class ContentPanel extends Panel {
    private static final Command MENU = new Command("Menu", -1);
    private final Label title = new Label("");
    private boolean titleVisible = true;
    private final Vector commands = new Vector();
    private Command leftCommand;
    private Command rightCommand;
    private Command defaultCommand;
    private CommandListener listener;
    private boolean scrollable = true;
    private int scrollY;
    private Item focused;
    Transition transitionIn;
    Transition transitionOut;

    public ContentPanel() {
        setStyleName("Form");
        title.setStyleName("Title");
        title.setAlignment(4);
    }

    public ContentPanel(String title) {
        this();
        setTitle(title);
    }

    public final void setTitle(String title) {
        this.title.setText(title);
    }

    public final void setTitleVisible(boolean titleVisible) {
        this.titleVisible = titleVisible;
    }

    public final Label getTitleArea() {
        return title;
    }

    /**
     * The panel that holds the content: the screen itself.
     */
    public final Panel getContentPane() {
        return this;
    }

    public final void addCommand(Command command) {
        if (!commands.contains(command)) {
            commands.addElement(command);
            repaint();
        }
    }

    public final void addCommandAt(Command command, int index) {
        commands.removeElement(command);
        commands.insertElementAt(command, Math.min(index, commands.size()));
        repaint();
    }

    public final void removeCommand(Command command) {
        commands.removeElement(command);
        repaint();
    }

    /**
     * The command that Fire gives where the focused component does not take it.
     */
    public final void setDefaultCommand(Command command) {
        defaultCommand = command;
    }

    public final void setCommandListener(CommandListener listener) {
        this.listener = listener;
    }

    /**
     * Puts these commands on the left and right soft keys; with both null the commands are
     * placed as the class comment says.
     */
    public final void setCommands(Command left, Command right) {
        leftCommand = left;
        rightCommand = right;
    }

    /**
     * Whether content higher than the screen scrolls, or is fitted into it.
     */
    public final void setScrollable(boolean scrollable) {
        this.scrollable = scrollable;
    }

    public final void setTransitionIn(Transition transition) {
        transitionIn = transition;
    }

    public final void setTransitionOut(Transition transition) {
        transitionOut = transition;
    }

    public final void setFocused(Item item) {
        if (focused != null) {
            focused.setFocused(false);
        }
        focused = item;
        if (item != null) {
            item.setFocused(true);
        }
        repaint();
    }

    public void show() {
        TextMapper.getDisplay().setCurrent(this);
    }

    /**
     * Goes back to the screen shown before this one.
     */
    public final void hide() {
        TextMapper.getDisplay().back(this);
    }

    /**
     * Called when the screen leaves the display.
     */
    protected void onPause() {
    }

    /**
     * Called when the screen comes on the display.
     */
    protected void onResume() {
    }

    final Command[] softCommands() {
        if (leftCommand != null || rightCommand != null) {
            return new Command[] {leftCommand, rightCommand};
        }
        int count = commands.size();
        Command first = count > 0 ? (Command) commands.elementAt(0) : null;
        if (count <= 1) {
            return new Command[] {first, null};
        }
        return new Command[] {count == 2 ? (Command) commands.elementAt(1) : MENU, first};
    }

    /**
     * A press of the left (0) or the right (1) soft key.
     */
    final void softKey(int side) {
        Command command = softCommands()[side];
        if (command == MENU) {
            String[] names = new String[commands.size() - 1];
            for (int i = 0; i < names.length; i++) {
                names[i] = ((Command) commands.elementAt(names.length - i)).getCommandName();
            }
            int chosen = Dialogs.showList(names, 0);
            command = chosen >= 0 ? (Command) commands.elementAt(names.length - chosen) : null;
        }
        if (command != null && listener != null) {
            listener.actionPerformed(new Event(command));
        }
    }

    private Item focusedItem() {
        Vector items = new Vector();
        collectFocusable(items);
        if (!items.contains(focused) && (focused != null || items.size() > 0)) {
            setFocused(items.size() > 0 ? (Item) items.elementAt(0) : null);
        }
        return focused;
    }

    /**
     * Gives the key to the focused component; what it leaves moves the focus (Up, Down), turns
     * the page of a tabbed pane (Left, Right) or gives the default command (Fire).
     */
    public void keyPressed(int keyCode) {
        int action = TextMapper.getDisplay().getGameAction(keyCode);
        Item item = focusedItem();
        if (item != null) {
            item.keyConsumed = true;
            item.keyPressed(keyCode);
            if (item.keyConsumed) {
                return;
            }
        }
        if (action == Canvas.UP || action == Canvas.DOWN) {
            Vector items = new Vector();
            collectFocusable(items);
            int index = items.indexOf(item) + (action == Canvas.DOWN ? 1 : -1);
            if (index >= 0 && index < items.size()) {
                setFocused((Item) items.elementAt(index));
            }
        } else if (action == Canvas.LEFT || action == Canvas.RIGHT) {
            TabbedPane tabs = findTabs(this);
            if (tabs != null) {
                tabs.switchTab(action == Canvas.RIGHT ? 1 : -1);
                repaint();
            }
        } else if (action == Canvas.FIRE && defaultCommand != null && listener != null) {
            listener.actionPerformed(new Event(defaultCommand));
        }
    }

    private static TabbedPane findTabs(Panel panel) {
        for (int i = 0; i < panel.children.size(); i++) {
            Item item = (Item) panel.children.elementAt(i);
            TabbedPane tabs = item instanceof TabbedPane ? (TabbedPane) item : item instanceof Panel ? findTabs((Panel) item) : null;
            if (tabs != null) {
                return tabs;
            }
        }
        return null;
    }

    public void keyRepeated(int keyCode) {
        Item item = focusedItem();
        if (item != null) {
            item.keyRepeated(keyCode);
        }
    }

    public void keyReleased(int keyCode) {
        Item item = focusedItem();
        if (item != null) {
            item.keyReleased(keyCode);
        }
    }

    /**
     * Lays the screen out at the display's size, scrolled so that the focused component shows.
     */
    final void paintScreen(PixelCanvas canvas, BoxModel softStyle, int width, int height) {
        int titleHeight = titleVisible ? title.getPreferredSize().getHeight() : 0;
        int softHeight = softStyle.getFont().getHeight() + 4;
        int area = height - titleHeight - softHeight;
        int contentHeight = scrollable ? Math.max(area, getPreferredSize().getHeight()) : area;
        setBounds(0, 0, width, contentHeight);
        layout();
        Item item = focusedItem();
        if (scrollable && item != null) {
            int top = 0;
            for (Item i = item; i != this && i != null; i = i.parent) {
                top += i.getY();
            }
            scrollY = Math.min(scrollY, top);
            scrollY = Math.max(scrollY, top + item.getHeight() - area);
        }
        scrollY = Math.max(0, Math.min(scrollY, contentHeight - area));
        setY(titleHeight - scrollY);
        canvas.setClip(0, titleHeight, width, area);
        paint(canvas, true);
        canvas.setClip(0, 0, width, height);
        if (titleVisible) {
            title.setBounds(0, 0, width, titleHeight);
            title.paint(canvas, true);
        }
        Command[] soft = softCommands();
        canvas.setColor(softStyle.getBackground());
        canvas.fillRect(0, height - softHeight, width, softHeight);
        canvas.setColor(softStyle.getColor());
        canvas.setFont(softStyle.getFont());
        for (int side = 0; side < 2; side++) {
            if (soft[side] != null) {
                String name = soft[side].getCommandName();
                canvas.drawString(name, side == 0 ? 2 : width - 2 - softStyle.getFont().stringWidth(name), height - softHeight + 2);
            }
        }
    }
}
