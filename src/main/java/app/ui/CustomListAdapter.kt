/*
 * Displays battle list items in a RecyclerView, diffing list updates with the given callback. Each
 * item's view type ordinal picks the layout and holder that onCreateViewHolder builds, and
 * onBindViewHolder binds the item and forwards its taps to the listener.
 */
package app.ui

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.ListAdapter
import app.binding.BattleButtonBinding
import app.databinding.ItemPlaceholderBinding
import app.diff.BattleItemDiffCallback
import app.ui.recyclerview.CustomViewHolder
import app.ui.recyclerview.FailureViewHolder
import app.ui.recyclerview.PlaceholderViewHolder

class CustomListAdapter(
    itemCallback: BattleItemDiffCallback
) : ListAdapter<BattleListItem, CustomViewHolder>(itemCallback) {

    /**
     * Read when a row is tapped, so a replacement applies to rows already bound; while null, taps
     * do nothing.
     */
    @JvmField
    var listener: BattleClickListener? = null

    override fun getItemCount() = currentList.size

    /**
     * Every item is a BattleListItem, so this gives Battle's ordinal, which onCreateViewHolder
     * looks up in ViewType.types.
     */
    override fun getItemViewType(position: Int): Int = when (getItem(position)) {
        is BattleListItem -> ViewType.Battle
        else -> throw IllegalArgumentException()
    }.ordinal

    override fun onBindViewHolder(holder: CustomViewHolder, position: Int) {
        val item = getItem(position)
        holder.bind(item)
        // Rebinding replaces the click listener, so each tap reports the item currently shown.
        holder.itemView.setOnClickListener { listener?.onItemClick(item) }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): CustomViewHolder =
        when (ViewType.types[viewType]) {
            ViewType.Battle -> {
                val view = LayoutInflater.from(parent.context).inflate(2131492996, parent, false)
                BattleListViewHolder(view).apply {
                    binding = BattleButtonBinding.bind(view)
                }
            }
            ViewType.Failure -> FailureViewHolder(
                LayoutInflater.from(parent.context).inflate(2131492922, parent, false)
            )
            ViewType.Placeholder -> {
                val view = LayoutInflater.from(parent.context).inflate(2131492923, parent, false)
                // The binding only checks that the layout holds its required views.
                PlaceholderViewHolder(view).also { ItemPlaceholderBinding.bind(view) }
            }
        }
}
