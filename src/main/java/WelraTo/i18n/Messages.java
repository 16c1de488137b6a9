/*
 * Serves translated texts by key from a properties bundle. The bundle is loaded for the root
 * locale at startup, and enable replaces it wholesale with the bundle for a chosen language.
 */
package WelraTo.i18n;

import java.util.Locale;
import java.util.MissingResourceException;
import java.util.ResourceBundle;

public class Messages {
	private static final String BUNDLE_NAME = "WelraTo.i18n.messages";
	private static ResourceBundle RESOURCE_BUNDLE = ResourceBundle.getBundle(BUNDLE_NAME, Locale.ROOT);

	private Messages() {
	}

	/** Without fallback to the machine's locale, so "pt" gives the base (Portuguese) texts. */
	public static void enable(String linguagem) {
		RESOURCE_BUNDLE = ResourceBundle.getBundle(BUNDLE_NAME, new Locale(linguagem),
				ResourceBundle.Control.getNoFallbackControl(ResourceBundle.Control.FORMAT_PROPERTIES));
	}

	public static String getString(String key) {
		try {
			return RESOURCE_BUNDLE.getString(key);
		} catch (MissingResourceException e) {
			// A missing key comes back between exclamation marks instead of throwing, so key x
			// gives !x!.
			return '!' + key + '!';
		}
	}
}
