/*
 * Shows the review details of one contribution. onCreate reads the "id" and "resourceId" extras
 * and may replace the title with a theme name, then calls initViews. initViews binds the detail
 * views and fetches the record through loadDetails when the network is up.
 * ContributeDetailsCallback receives the reply. The error layout's refresh button goes to
 * PublishDetailsRetryListener.
 */
package com.duowan.groundhog.mctools.activity.mycontribute;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.duowan.groundhog.mctools.R;
import com.duowan.groundhog.mctools.activity.base.BaseActionBarActivity;
import com.selbezo.app.api.ApiClient;
import com.selbezo.util.NetToolUtil;
import com.selbezo.util.StringUtil;

/**
 * Activity of publish details
 * <br>activity for details page.
 */
public class PublishDetailsActivity extends BaseActionBarActivity implements View.OnClickListener {

    Context context;
    private String resourceId;
    private String id;

    ImageView coverImage;
    TextView authorText;
    TextView typeText;
    TextView timeText;
    TextView statusText;
    TextView scoreText;
    TextView descText;
    private TextView errorText;
    LinearLayout errorLayout;

    private void initViews() {
        coverImage = (ImageView) findViewById(R.id.cover_image);
        typeText = (TextView) findViewById(R.id.type_text);
        authorText = (TextView) findViewById(R.id.author_text);
        timeText = (TextView) findViewById(R.id.time_text);
        statusText = (TextView) findViewById(R.id.status_text);
        scoreText = (TextView) findViewById(R.id.score_text);
        descText = (TextView) findViewById(R.id.desc_text);
        errorText = (TextView) findViewById(R.id.no_network_text1);
        errorLayout = (LinearLayout) findViewById(R.id.error_layout);

        findViewById(R.id.err_refresh_btn).setOnClickListener(new PublishDetailsRetryListener(this));

        // Offline, no request is sent; only the error layout and the no-network text appear.
        if (NetToolUtil.isNetworkAvailable(this)) {
            showLoading();
            loadDetails();
        } else {
            errorLayout.setVisibility(View.VISIBLE);
            if (errorText != null) {
                errorText.setText(getResources().getString(R.string.no_net_tip));
            }
        }
    }

    @Override
    public void onClick(View v) {
    }

    /**
     * Package-private so the retry listener can fetch again; it sends the id and resourceId read
     * in onCreate.
     */
    final void loadDetails() {
        ApiClient.getContributeApi().getContributeDetail(id, resourceId, new ContributeDetailsCallback(this));
    }

    // -------------------------------------------------------------------------
    // Basic Activity life cycles
    // -------------------------------------------------------------------------
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = this;
        setContentView(R.layout.activity_details);
        setActionBarTitle("审核详情");

        Intent intent = getIntent();
        boolean isTheme = intent.getBooleanExtra("isTheme", false);
        String themeName = intent.getStringExtra("themeName");
        // The theme name replaces the default title only when isTheme is true and the name is not
        // blank. A theme name with isTheme false is ignored.
        if (!StringUtil.isBlank(themeName) && isTheme) {
            setActionBarTitle(themeName);
        }

        // Both ids must be read before initViews, because initViews may call loadDetails at once.
        id = intent.getStringExtra("id");
        resourceId = intent.getStringExtra("resourceId");

        initViews();
    }

}
