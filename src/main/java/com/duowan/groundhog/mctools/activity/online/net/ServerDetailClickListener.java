/*
 * Opens the detail screen for one server row, passing the server's id as detailId and its name as
 * title. The holder, context and server are fixed when the listener is created.
 */
package com.duowan.groundhog.mctools.activity.online.net;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.selbezo.model.entity.McOnlineServerEntity;

class ServerDetailClickListener implements View.OnClickListener {
    final ServerItemHolder owner;
    final Context context;
    final McOnlineServerEntity server;

    ServerDetailClickListener(final ServerItemHolder owner, final Context context, final McOnlineServerEntity server) {
        this.owner = owner;
        this.context = context;
        this.server = server;
    }

    @Override
    public void onClick(final View view) {
        Intent intent = new Intent(context, NetServerDetailActivity.class);
        intent.putExtra("detailId", server.id);
        intent.putExtra("title", server.name);
        context.startActivity(intent);
    }
}
