// Stand-in for the ad helper library's dismiss listener (library unknown): told when a shown ad is dismissed.
package ads.listener;

public interface OnDismissListener {
    void onDismiss();
}
