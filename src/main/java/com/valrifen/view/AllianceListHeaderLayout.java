/*
 * Header container that inflates R.layout.include_joint_product_header into itself from either
 * constructor, then fills five of its TextViews from an AllianceGoodsBean when setData is called.
 * Inflation has to come first, because bindText finds each TextView among the inflated children.
 */
package com.valrifen.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.valrifen.R;
import com.valrifen.bean.AllianceGoodsBean;

public class AllianceListHeaderLayout extends LinearLayout {
    private Context context;

    public AllianceListHeaderLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        inflateLayout();
    }

    /**
     * Casts whatever findViewById returns, so each id passed in must name a TextView inside the
     * inflated header.
     */
    private void bindText(int viewId, String text) {
        ((TextView) findViewById(viewId)).setText(text);
    }

    /**
     * Each getter result goes straight to setText, so a null field shows as empty text; a null
     * data argument throws on the first getter, before any view is changed.
     */
    public void setData(AllianceGoodsBean data) {
        bindText(R.id.tv_joint_product_application, data.getCommonSense());
        bindText(R.id.tv_joint_product_illness, data.getPatientSymptoms());
        bindText(R.id.tv_joint_product_people, data.getAdvisePatients());
        bindText(R.id.tv_joint_product_Medication, data.getMedicationPrinciple());
        bindText(R.id.tv_joint_product_effect, data.getGeneralEffect());
    }

    public AllianceListHeaderLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        inflateLayout();
    }

    private void inflateLayout() {
        LayoutInflater.from(context).inflate(R.layout.include_joint_product_header, this, true);
    }
}
