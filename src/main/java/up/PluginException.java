/*
 * An unchecked exception, so set-up code can throw it without declaring it.
 */
package up;

/**
 * Thrown when the plug-in is set up wrong, such as a meta-data missing from the manifest.
 */
public class PluginException extends RuntimeException {

	public PluginException(String message) {
		super(message);
	}
}
