/*
 * Static helpers that switch the action buttons of a request view. The view must contain
 * buttonLayout and the approve, deny, forward and cancel buttons. hideAllActionButtons sets all
 * five to GONE. setVisibleStateActionButtons shows the container and the one button for an action
 * status, and it never hides the others, so a caller that wants a single button must hide them all
 * first.
 */
package be.dratara.android.fragments.overview.request;

import android.view.View;

import be.dratara.android.R;
import be.dratara.framework.client.enumerators.Status;

public final class RequestHelperClass {

    /**
     * The private constructor stops instances, so the class is used only through its static
     * methods.
     */
    private RequestHelperClass() {

    }

    public static void hideAllActionButtons(View view) {
        view.findViewById(R.id.buttonLayout).setVisibility(View.GONE);
        view.findViewById(R.id.btn_approve).setVisibility(View.GONE);
        view.findViewById(R.id.btn_cancel).setVisibility(View.GONE);
        view.findViewById(R.id.btn_deny).setVisibility(View.GONE);
        view.findViewById(R.id.btn_forward).setVisibility(View.GONE);
    }

    public static void setVisibleStateActionButtons(View view, Status action) {
        // Any other status, including null, leaves the view unchanged. For RequestDenied, only the
        // container and the deny button are made visible.
        if (action == Status.RequestApproved || action == Status.RequestDenied || action == Status.RequestForward || action == Status.RequestCancel) {
            view.findViewById(R.id.buttonLayout).setVisibility(View.VISIBLE);

            if (action == Status.RequestApproved) {
                view.findViewById(R.id.btn_approve).setVisibility(View.VISIBLE);
            } else if (action == Status.RequestDenied) {
                view.findViewById(R.id.btn_deny).setVisibility(View.VISIBLE);
            } else if (action == Status.RequestForward) {
                view.findViewById(R.id.btn_forward).setVisibility(View.VISIBLE);
            } else if (action == Status.RequestCancel) {
                view.findViewById(R.id.btn_cancel).setVisibility(View.VISIBLE);
            }
        }
    }
}
