package androidx.fragment.app;

import android.content.res.Resources;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/**
 * Stand-in for the shrunk name "d" that the fragments use for androidx.fragment.app.Fragment: it
 * is a Fragment that hands each shrunk member on to the real one (see README).
 */
public class d extends Fragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return a(inflater, container, savedInstanceState);
    }

    public View a(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        a(savedInstanceState);
    }

    public void a(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        a(view, savedInstanceState);
    }

    public void a(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    @Override
    public void onDestroyView() {
        k();
    }

    public void k() {
        super.onDestroyView();
    }

    public final FragmentActivity s() {
        return getActivity();
    }

    public final Bundle n() {
        return getArguments();
    }

    public final String m() {
        return getTag();
    }

    public final Resources v() {
        return getResources();
    }

    public final String a(int resId) {
        return getString(resId);
    }

    public final boolean B() {
        return isVisible();
    }
}
