/*
 * Click listener that releases the handler's target view through ViewHelper first and only then
 * performs the handler's action.
 */
package cj.mobile.ads;

import android.view.View;

public class ActionClickListener implements View.OnClickListener {

    public final ActionHandler handler;

    public ActionClickListener(ActionHandler handler) {
        this.handler = handler;
    }

    @Override
    public void onClick(View v) {
        ViewHelper.release(handler.target);
        ActionHandler.performAction(handler);
    }
}
