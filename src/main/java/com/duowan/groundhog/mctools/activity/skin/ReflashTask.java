package com.duowan.groundhog.mctools.activity.skin;

/**
 * Started after the introduces arrive: redraws both grids of SkinClassfyFragment on the UI
 * thread.
 */
class ReflashTask implements Runnable {
    final SkinClassfyFragment fragment;

    ReflashTask(SkinClassfyFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        fragment.activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                fragment.introduceAdapter.notifyDataSetChanged();
                fragment.categoryAdapter.notifyDataSetChanged();
            }
        });
    }
}
