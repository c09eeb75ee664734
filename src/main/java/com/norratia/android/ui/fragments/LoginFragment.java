package com.norratia.android.ui.fragments;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import com.norratia.android.server.model.sdk.AuthTokenModel;
import com.norratia.android.server.model.sdk.StatusModel;
import com.norratia.android.share.AccountShare;
import com.norratia.android.ui.dialogs.ErrorDialog;
import com.norratia.android.ui.task.LoginListener;
import com.norratia.android.ui.task.LoginTask;
import com.norratia.android.ui.util.DialogUtils;
import com.norratia.android.util.ResourceHelper;

/** Signs the user in to the SDK server; on success the account is saved and the screen closes. */
public final class LoginFragment extends Fragment implements LoginListener {
    EditText usernameEdit;
    EditText passwordEdit;
    private View view;
    private LoginTask task;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(ResourceHelper.getIdentifier("layout", "z_norratia_fragment_login"), container, false);
        DialogUtils.setupTitleBar(view, ResourceHelper.getString("norratiaSignIn"));
        usernameEdit = (EditText) view.findViewById(ResourceHelper.getIdentifier("id", "username"));
        passwordEdit = (EditText) view.findViewById(ResourceHelper.getIdentifier("id", "password"));
        passwordEdit.setOnEditorActionListener(new SubmitOnEditorActionListener(this));
        view.findViewById(ResourceHelper.getIdentifier("id", "submit")).setOnClickListener(new SubmitOnClickListener(this));
        view.findViewById(ResourceHelper.getIdentifier("id", "forgotPassword")).setOnClickListener(new ShowDialogClickListener(this));
        return view;
    }

    void submit(String username, String password) {
        if (task != null) {
            task.cancel(true);
        }
        DialogUtils.showSpinner((ViewGroup) view);
        task = new LoginTask(this);
        task.execute(new String[] {username, password});
    }

    @Override
    public void onSuccess(AuthTokenModel login) {
        DialogUtils.hideSpinner((ViewGroup) view);
        AccountShare.saveLogin(login);
        getFragmentManager().popBackStack();
    }

    @Override
    public void onFailure(StatusModel status) {
        DialogUtils.hideSpinner((ViewGroup) view);
        String message = status != null && status.status_reason != null ? status.status_reason
                : ResourceHelper.getString("norratiaCheckInternetConnection");
        new ErrorDialog().setTitle(ResourceHelper.getString("norratiaErrorSignIn")).setMessage(message)
                .show(getActivity().getSupportFragmentManager(), null);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (task != null) {
            task.cancel(true);
        }
    }
}
