package testSupport;

import java.awt.Component;
import java.awt.Container;
import java.awt.Window;
import java.awt.event.MouseEvent;
import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.Callable;

import javax.swing.AbstractButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.SwingUtilities;
import javax.swing.text.JTextComponent;

/**
 * Drives the real components in tests: finds them in the component tree, sends mouse events to
 * them, and closes the modal dialogs they raise so that no test can hang.
 */
public class Gui {

	/**
	 * Every component of the given type below root whose button, label or field text is the given text,
	 * or every one of the type when text is null.
	 */
	public static <T extends Component> List<T> findAll(Container root, Class<T> type, String text) {
		List<T> found = new ArrayList<T>();
		for(Component component : root.getComponents()) {
			if(type.isInstance(component) && (text == null || text.equals(textOf(component)))) {
				found.add(type.cast(component));
			}
			if(component instanceof Container) {
				found.addAll(findAll((Container) component, type, text));
			}
		}
		return found;
	}

	public static <T extends Component> T find(Container root, Class<T> type, String text) {
		List<T> found = findAll(root, type, text);
		if(found.isEmpty()) {
			throw new AssertionError("no " + type.getSimpleName() + " " + text);
		}
		return found.get(0);
	}

	private static String textOf(Component component) {
		if(component instanceof AbstractButton) {
			return ((AbstractButton) component).getText();
		}
		if(component instanceof JLabel) {
			return ((JLabel) component).getText();
		}
		if(component instanceof JTextComponent) {
			return ((JTextComponent) component).getText();
		}
		return null;
	}

	public static void mouse(Component component, int id, int button) {
		component.dispatchEvent(new MouseEvent(component, id, System.currentTimeMillis(), 0, 1, 1, 1, false, button));
	}

	/**
	 * Press, release and click with the button, as one click of a user.
	 */
	public static void click(Component component, int button) {
		mouse(component, MouseEvent.MOUSE_PRESSED, button);
		mouse(component, MouseEvent.MOUSE_RELEASED, button);
		mouse(component, MouseEvent.MOUSE_CLICKED, button);
	}

	/**
	 * Press the button on the first component, drag over the others and release it on the last.
	 */
	public static void drag(int button, Component... components) {
		mouse(components[0], MouseEvent.MOUSE_PRESSED, button);
		for(int i = 1; i < components.length; i++) {
			mouse(components[i], MouseEvent.MOUSE_ENTERED, button);
		}
		mouse(components[components.length - 1], MouseEvent.MOUSE_RELEASED, button);
	}

	/**
	 * What the action prints to standard output.
	 */
	public static String printedBy(Runnable action) {
		PrintStream standardOutput = System.out;
		ByteArrayOutputStream printed = new ByteArrayOutputStream();
		System.setOut(new PrintStream(printed, true));
		try {
			action.run();
		} finally {
			System.setOut(standardOutput);
		}
		return printed.toString();
	}

	/**
	 * Runs the action while closing every dialog it shows, giving the answer to those that ask
	 * for input and adding their messages to the list; returns what the action returns.
	 */
	public static <T> T closingDialogs(final String answer, final List<String> messages, Callable<T> action) throws Exception {
		final Set<Window> closed = new HashSet<Window>();
		final Thread closer = new Thread(new Runnable() {
			@Override
			public void run() {
				while(true) {
					for(final Window window : Window.getWindows()) {
						if(window instanceof JDialog && window.isShowing() && closed.add(window)) {
							for(JOptionPane pane : findAll((JDialog) window, JOptionPane.class, null)) {
								if(pane.getWantsInput()) {
									pane.setInputValue(answer);
								}
								synchronized(messages) {
									messages.add(String.valueOf(pane.getMessage()));
								}
							}
							SwingUtilities.invokeLater(new Runnable() {
								@Override
								public void run() {
									window.dispose();
								}
							});
						}
					}
					try {
						Thread.sleep(20);
					} catch (InterruptedException e) {
						return;
					}
				}
			}
		});
		closer.setDaemon(true);
		closer.start();
		try {
			return action.call();
		} finally {
			closer.interrupt();
		}
	}
}
