package compat.support.app.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/**
 * Stand-in for an outside compatibility library that can't be had: the support {@link Fragment} with the short
 * lifecycle names that MineFragment and FavoriteFragment override, bridged to the real callbacks.
 */
public class CompatFragment extends Fragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return a(inflater, container, savedInstanceState);
    }

    /** onCreateView. */
    public View a(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        c(savedInstanceState);
    }

    /** onActivityCreated. */
    public void c(Bundle savedInstanceState) {
    }

    @Override
    public void onResume() {
        super.onResume();
        f();
    }

    /** onResume. */
    public void f() {
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        j();
    }

    /** onDestroyView. */
    public void j() {
    }

    /** getActivity. */
    public final FragmentActivity b() {
        return getActivity();
    }

    /** startActivity. */
    public void a(Intent intent) {
        startActivity(intent);
    }
}
