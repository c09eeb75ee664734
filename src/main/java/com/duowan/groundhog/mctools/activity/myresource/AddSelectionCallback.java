/*
 * Confirmation callback that adds the listener's resource to the fragment's selection map, keyed
 * by its address, when the dialog answers "1", then starts the fragment's batch task.
 */
package com.duowan.groundhog.mctools.activity.myresource;

import com.selbezo.util.Task;

class AddSelectionCallback implements Task {
    final ResourceOptionListener optionListener;
    AddSelectionCallback(ResourceOptionListener optionListener){
        this.optionListener = optionListener;
    }
    @Override
    public void execute(Object... args) {
        // Only the first argument is checked; any other answer leaves the selection and the batch
        // task untouched.
        if(args!=null && args[0].toString().equals("1")){
            synchronized (optionListener.fragment.selectedResources) {
                optionListener.fragment.selectedResources.put(optionListener.resource.getAddress(), optionListener.resource);
            }
            optionListener.fragment.startBatchTask();
        }
    }

}
