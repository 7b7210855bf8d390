/*
 * Lists a fixed set of backend environment labels and, when a row is tapped, writes a matching key
 * under "sp_env" through the inherited sp store, shows a toast, sets result code 1 and calls
 * finishActivity. onCreate inflates the layout, finds the list and attaches EnvAdapter, which
 * reads envArr for its count, items and row text. A label is linked to its stored key only by its
 * row index, so envArr order and the click branches must change together.
 */
package com.synelio.common.activity;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.synelio.common.R;
import com.synelio.common.activity.base.BaseActivity;
import com.synelio.common.tools.ToastUtils;

public class ChangeEnvActivity extends BaseActivity{

    ListView listView = null;
    /**
     * Array order drives the stored value: the index here picks the key written in the click
     * listener, e.g. index 3 stores "env_uat".
     */
    String []envArr ={
            "DEV环境",
            "CIT环境",
            "SIT环境",
            "UAT环境",
            "UAT_HTTPS环境",
            "DEV2环境",
            "CIT2环境",
            "RELEASE环境",
            "SIT2环境"
    };
    LayoutInflater mInflater = null;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_change_env);
        // The inflater must be set before the adapter is attached, because getView uses it to
        // inflate new rows.
        mInflater = LayoutInflater.from(this);
        listView = (ListView) findView(R.id.list_view);
        EnvAdapter adapter = new EnvAdapter();
        listView.setAdapter(adapter);
    }

    class EnvAdapter extends BaseAdapter{
        @Override
        public int getCount() {
            return envArr.length;
        }

        @Override
        public Object getItem(int position) {
            return envArr[position];
        }

        @Override
        public long getItemId(int position) {
            return position;
        }
        Holder holder = null;
        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            // New rows inflate view_list_a_layout and keep their Holder as the view tag; recycled
            // rows read that tag back and skip the findViewById lookups.
            if (convertView == null) {
                holder = new Holder();
                convertView = mInflater.inflate(R.layout.view_list_a_layout, null);
                holder.textView = (TextView) convertView.findViewById(R.id.tv_text);
                holder.listItemView = (RelativeLayout) convertView.findViewById(R.id.list_item);
                convertView.setTag(holder);
            } else {
                holder = (Holder) convertView.getTag();
            }
            holder.textView.setText(envArr[position]);
            // A fresh listener is set on each bind so a recycled row reports the position it now
            // shows, not the one it was first created for.
            holder.listItemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Each index from 0 to 8 maps to one key and toast; any other index writes
                    // nothing but still sets the result and finishes.
                    if (position == 0) {
                        sp.putValue("sp_env","env_dev");
                        ToastUtils.showToast("环境已经切换成DEV");
                    } else if (position == 1) {
                        sp.putValue("sp_env","env_cit");
                        ToastUtils.showToast("环境已经切换成CIT");
                    } else if (position == 2) {
                        sp.putValue("sp_env","env_sit");
                        ToastUtils.showToast("环境已经切换成SIT");
                    } else if (position == 3) {
                        sp.putValue("sp_env","env_uat");
                        ToastUtils.showToast("环境已经切换成UAT");
                    } else if (position == 4) {
                        sp.putValue("sp_env","env_uat_https");
                        ToastUtils.showToast("环境已经切换成UAT_HTTPS");
                    } else if (position == 5) {
                        sp.putValue("sp_env","env_dev2");
                        ToastUtils.showToast("环境已经切换成DEV2");
                    } else if (position == 6) {
                        sp.putValue("sp_env","env_cit2");
                        ToastUtils.showToast("环境已经切换成CIT2");
                    } else if (position == 7) {
                        sp.putValue("sp_env","env_release");
                        ToastUtils.showToast("环境已经切换成RELEASE");
                    } else if (position == 8) {
                        sp.putValue("sp_env","env_devops");
                        ToastUtils.showToast("预留环境，请选择别的环境");
                    }
                    // Result code 1 is set whichever row was tapped, so the chosen environment is
                    // carried only by the stored sp_env value.
                    setResult(1);
                    finishActivity();
                }
            });
            return convertView;
        }

        /**
         * Holds the two views of a row so rebinding only sets the text and the click listener.
         */
        class Holder{
            RelativeLayout listItemView = null;
            TextView textView = null;
        }
    }
}
