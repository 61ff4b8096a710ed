/*
 * Shows a list of cities in a dialog and reports the tapped entry to a listener. The city data
 * comes from the fragment arguments under the key CityListBean and is read when the view is
 * created. It is put into the list once the host activity exists, and onStart then sizes the
 * window to full screen width and two thirds of the screen height.
 */
package com.yc.drvingtrain.ydj.ui.fragment.exam;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ListView;

import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import com.yc.drvingtrain.ydj.mode.bean.CityListBean;
import com.yc.drvingtrain.ydj.sjz.R;
import com.yc.drvingtrain.ydj.ui.adapter.exam.CityAdapter;

public class AreaDialogFragment extends DialogFragment {

    private int wWidth;
    private int wHeight;
    private View contentView;
    private ListView pop_lv;
    private CityAdapter cityAdapter;
    private CityListBean cityListBean;
    /**
     * Must be set through setOnDateInputListener before the user taps a row, because the click
     * handler calls it directly.
     */
    public OnSelectInputListener onSelectInputListener;

    public void setOnDateInputListener(AreaDialogFragment.OnSelectInputListener onSelectInputListener) {
        this.onSelectInputListener = onSelectInputListener;
    }

    public interface OnSelectInputListener {
        void getDate(String SecondMark, String SecondName, int groupPosition);
    }


    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        contentView = inflater.inflate(R.layout.popwind, null);
        Bundle bundle = getArguments();
        if (bundle != null) {
            // initDataCity reads this bean's data list, so callers are expected to pass it under
            // this key.
            cityListBean = (CityListBean) bundle.getSerializable("CityListBean");
        }
        return contentView;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // contentView comes from onCreateView, which runs before this callback, so the list view
        // can be found here.
        pop_lv=contentView.findViewById(R.id.pop_lv);
        initDataCity();

    }


    @Override
    public void onStart() {
        getDialog().setCanceledOnTouchOutside(true);
        setCancelable(true);
        DisplayMetrics dm = new DisplayMetrics();
        ((WindowManager) getActivity().getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay().getMetrics(dm);
        wWidth = dm.widthPixels;
        wHeight = dm.heightPixels;
        WindowManager.LayoutParams params = getDialog().getWindow().getAttributes();
        params.width = wWidth;
        // Integer division runs first. With a 1920-pixel screen height, 1920 / 3 = 640 and times 2
        // gives 1280; with 1000 it gives 333 * 2 = 666, slightly under two thirds.
        params.height = wHeight / 3 * 2;
        getDialog().getWindow().setAttributes(params);
        super.onStart();
    }

    public void initDataCity() {
        cityAdapter=new CityAdapter(cityListBean.data,getContext());
        pop_lv.setAdapter(cityAdapter);
        pop_lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The third argument is always 1, whatever row was tapped; the position picks the
                // mark and name from the same data list the adapter shows.
                onSelectInputListener.getDate( cityListBean.data.get(position).SecondMark,
                        cityListBean.data.get(position).SecondName,1);
            }
        });
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        return dialog;
    }
}
