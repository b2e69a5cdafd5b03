/*
 * Bottom dialog with two destinations. The first button opens the URL stored by setRouteData, and
 * the second opens the app's main page. Each tap closes the dialog after opening its route.
 * routeUrl is read at click time, so setRouteData must be called before the first button is
 * tapped.
 */
package com.valrifen.view;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.valrifen.R;
import com.valrifen.utils.RoutersUtils;

public class RouteChoicePopup extends BaseBottomDialog {

    private TextView firstButton;
    private TextView secondButton;
    private String routeUrl;
    private int routeType;

    public RouteChoicePopup(Context context) {
        super(context);
    }

    @Override
    protected void initContent() {
        // Listeners are set without null checks, so the popup_route_choice layout must contain
        // both ids.
        firstButton = findViewById(R.id.tv_jump);
        secondButton = findViewById(R.id.tv_home_go);
        firstButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                RoutersUtils.open(routeUrl);
                dismiss();
            }
        });
        secondButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                RoutersUtils.open("ybmpage://main");
                dismiss();
            }
        });

    }

    public void setRouteData(String routeUrl, int routeType) {
        this.routeUrl = routeUrl;
        this.routeType = routeType;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.popup_route_choice;
    }

    @Override
    protected LinearLayout.LayoutParams createLayoutParams() {
        // Full width, with the height wrapping the buttons.
        return new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
    }
}
