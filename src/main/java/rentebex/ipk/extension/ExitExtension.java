/*
 * Extension hook for the exit request, returning a Boolean answer.
 */
package rentebex.ipk.extension;

public interface ExitExtension {
	Boolean exit();
}
