/*
 * A fragment holding one EmoticonLayout that always shows the pack named MC表情 from
 * EmoticonManager, whatever index it was created with. onActivityCreated loads the packs, sets
 * pageCount to the number of groups so the layout builds one page per group, and then passes in
 * the pack and the listener.
 */
package com.duowan.groundhog.mctools.activity.emoticon;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.duowan.groundhog.mctools.R;

public class EmoticonPageFragment extends Fragment {
    EmoticonGroup pack;
    int index;
    EmoticonLayout layout;
    EmoticonListener listener;

    /**
     * The no-arg constructor leaves listener null. This is the constructor Android uses when it
     * recreates the fragment.
     */
    public EmoticonPageFragment() {
    }

    @SuppressLint("ValidFragment")
    public EmoticonPageFragment(int index, EmoticonListener listener) {
        this.index = index;
        this.listener = listener;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        layout = (EmoticonLayout) getView().findViewById(R.id.et_layout);
        EmoticonManager.initPacks();
        pack = EmoticonManager.getPack("MC表情");
        pack.pageCount = pack.groups.size();
        layout.setEmoticons(pack, listener);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_emoticon, container, false);

        return rootView;
    }
}
