/*
 * Displays the page named by the "url" argument in a WebView built in code, with no layout file.
 * Callers must set the arguments through createArgs, because onCreateView reads the "url"
 * argument.
 */
package com.Quanerix.Colorfy.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import androidx.fragment.app.Fragment;

/**
 * Shows the page at the "url" argument; build its arguments with createArgs.
 */
public class WebviewFrag extends Fragment {

    public static Bundle createArgs(String url) {
        Bundle b = new Bundle();
        b.putString("url", url);
        return b;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        WebView webView = new WebView(getActivity());
        // getArguments is null for a fragment created without arguments, so this fragment needs
        // createArgs.
        webView.loadUrl(getArguments().getString("url"));
        return webView;
    }
}
