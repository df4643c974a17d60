/*
 * Runnable that loads the given url into the script's WebView, placed between the script's
 * urlPrefix and urlSuffix. It can be posted and run later.
 */
package unnamed;

import com.smartphoneremote.ioioscript.IOIOScript;

public final class UrlLoader implements Runnable {
    private IOIOScript script;
    private String url;
    public UrlLoader(IOIOScript script, String url) {
        this.script = script;
        this.url = url;
    }

    @Override
    public final void run() {
        script.webView.loadUrl(script.urlPrefix + this.url + script.urlSuffix);
    }
}
