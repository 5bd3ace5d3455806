// Stand-in for MagicIndicator's IPagerNavigator: the view a MagicIndicator hosts.
package net.lucode.hackware.magicindicator.d;

public interface a {
    void onAttachToMagicIndicator();

    void onPageSelected(int position);
}
