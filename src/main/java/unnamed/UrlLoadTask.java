/*
 * Loads the event URL for the parent firer's function name into the script's WebView, between the
 * event URL prefix and the URL suffix.
 */
package unnamed;

final class UrlLoadTask implements Runnable 
{
	private EventFirer parent;
	
	UrlLoadTask(EventFirer parent) {
		this.parent = parent;
	}
	
	@Override
	public final void run() {
        parent.script.webView.loadUrl(parent.script.eventUrlPrefix + parent.fnName + parent.script.urlSuffix);
	}	
}
