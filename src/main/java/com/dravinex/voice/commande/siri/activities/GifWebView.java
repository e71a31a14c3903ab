/*
 * A WebView that loads the given URL as soon as it is built.
 */
package com.dravinex.voice.commande.siri.activities;

import android.content.Context;
import android.webkit.WebView;

public class GifWebView extends WebView{ 
    public GifWebView(Context context, String path) { 
        super(context); 
        loadUrl(path); 
    } 
}
