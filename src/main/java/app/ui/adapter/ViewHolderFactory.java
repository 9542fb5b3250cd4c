/*
 * Declares a single factory method that returns new renderers of type VH.
 */
package app.ui.adapter;

public interface ViewHolderFactory<VH extends ItemRenderer> {

    public VH createViewHolder();

}
