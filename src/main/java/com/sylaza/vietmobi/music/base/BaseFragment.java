/*
 * Common base for the app's screen fragments, so that every subclass has its binding object before
 * its own setup runs. Back presses, search text and activity starts reach a fragment through the
 * overridable methods below. By default, Back closes the activity and search text does nothing.
 */
package com.sylaza.vietmobi.music.base;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

/** Inflates getLayoutId(), binds it with T.bind(View), then calls initView() and initData(). */
public abstract class BaseFragment<T> extends Fragment {
    protected T binding;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(getLayoutId(), container, false);
        // Walks up from the runtime class to the first parameterized superclass. For AlbumFragment
        // it skips MediaListFragment, which is not generic, and stops at
        // BaseFragment<FragmentListBinding>, whose first type argument names the binding class.
        Type type = getClass().getGenericSuperclass();
        while (!(type instanceof ParameterizedType)) {
            type = ((Class<?>) type).getGenericSuperclass();
        }
        try {
            Class<?> bindingClass = (Class<?>) ((ParameterizedType) type).getActualTypeArguments()[0];
            binding = (T) bindingClass.getMethod("bind", View.class).invoke(null, view);
        } catch (ReflectiveOperationException e) {
            // Any reflective failure, such as a binding class without a public static bind(View),
            // surfaces here during view creation.
            throw new IllegalStateException(e);
        }
        initView();
        initData();
        return view;
    }

    public abstract int getLayoutId();

    public void initView() {
    }

    public abstract void initData();

    public void setTextChange(String text) {
    }

    /** With nothing to close, Back leaves the app. */
    public void onBackPressed() {
        getActivity().finish();
    }

    public void openActivity(Class<?> activityClass) {
        startActivity(new Intent(getActivity(), activityClass));
    }

    public FragmentActivity getBaseActivity() {
        return getActivity();
    }
}
