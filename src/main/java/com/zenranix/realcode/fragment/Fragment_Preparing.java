/*
 * Shows a page naming a scene type. newInstance stores the scene in the fragment's arguments,
 * onCreate reads it back, and onCreateView puts the scene's title into the layout.
 */
package com.zenranix.realcode.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zenranix.realcode.R;
import com.zenranix.realcode.response.data.REALCODE_SCENES;

/**
 * The page of a scene type not offered yet: the scene's title and a coming-soon text.
 */
public class Fragment_Preparing extends Fragment {

    private REALCODE_SCENES mScenes_response;

    public static Fragment_Preparing newInstance(REALCODE_SCENES data) {
        Fragment_Preparing fragment = new Fragment_Preparing();
        Bundle args = new Bundle();
        // The scene goes in the arguments rather than a field because the system recreates
        // fragments with the empty constructor and restores only the arguments Bundle.
        args.putSerializable("SCENESRESPONSE", data);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            // The key must match the "SCENESRESPONSE" used in newInstance, and the scene must be
            // Serializable to travel in the Bundle.
            mScenes_response = (REALCODE_SCENES) getArguments().getSerializable("SCENESRESPONSE");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_preparing, container, false);
        ((TextView) view.findViewById(R.id.tv_preparing_title)).setText(mScenes_response.title);
        return view;
    }
}
