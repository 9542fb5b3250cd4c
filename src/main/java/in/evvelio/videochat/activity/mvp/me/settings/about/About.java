/*
 * Shows an about screen with a version label and three tappable rows, and each row opens the Web
 * activity with a title and page address chosen by the row's id. initData writes to versionText,
 * which is only assigned in initViews, so initViews has to run before initData.
 */
package in.evvelio.videochat.activity.mvp.me.settings.about;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.stringcare.library.SC;

import in.evvelio.videochat.activity.Web;

import in.evvelio.videochat.R;

import app.ui.base.ToolbarActivity;

public class About extends ToolbarActivity implements View.OnClickListener {

    public TextView versionText;


    @Override
    public int getLayoutId() {
        return R.layout.e8ctivity_about;
    }

    @Override
    public void initData(Bundle savedInstanceState) {

        // The label is whatever SC.ⲱ returns for the app name resource, followed by a fixed "
        // V1.0.2" suffix that is not read from the package.
        versionText.setText(SC.ⲱ(R.string.app_name)+" V1.0.2");
    }

    @Override
    public void initViews() {
        setTitle(R.string.about_title);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        findViewById(R.id.about_359).setOnClickListener(this);
        findViewById(R.id.about_357).setOnClickListener(this);
        findViewById(R.id.about_358).setOnClickListener(this);
        versionText=findViewById(R.id.version_text);
    }

    // repeated clicks within one second are filtered by the click-throttling aspect
    @Override
    public void onClick(View v) {
        // These defaults serve the about_359 row, which has no case of its own. The other two ids
        // overwrite both url and title, and any unlisted id also falls through to the defaults.
        String url="https://app-docs.example/policy.html";
        int title=R.string.about_112;
        switch (v.getId()){
            case R.id.about_357:
                url="https://app-docs.example/agreement.html";
                title=R.string.about_2c5;
                break;
            case R.id.about_358:
                url="https://app-docs.example/community.html";
                title=R.string.about_111;
                break;
        }
        Intent intent=new Intent(this, Web.class);
        // title holds a resource id, so it is turned into a string with SC.ⲱ before it goes into
        // the "title" extra.
        intent.putExtra("title",SC.ⲱ(title));
        intent.putExtra("url",url);
        startActivity(intent);
    }
}
