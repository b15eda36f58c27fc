/*
 * Gets the activity-scoped GameViewModel in onCreate and inflates the cover in onCreateView.
 * onViewCreated then wires the tap listener and, on newer devices, the insets listener. binding
 * exists only between onCreateView and onDestroyView.
 */
package cover;

import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;

import app.pages.GameViewModel;
import app.ui.ActionClickListener;
import app.ui.WindowInsetsListener;

/**
 * The first page. A tap starts loading the game into the activity's view model; the activity
 * flips to the main menu when the load succeeds.
 */
public final class CoverFragment extends Fragment {
    public CoverBinding binding;
    public GameViewModel viewModel;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Scoped to the activity, so this is the same instance the activity and the other pages
        // read.
        viewModel = new ViewModelProvider(requireActivity()).get(GameViewModel.class);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = CoverBinding.inflate(inflater, container);
        return binding.root;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        binding.root.setOnClickListener(new ActionClickListener(3, this));
        // The insets step reads rounded corners, which exist from API 31.
        if (Build.VERSION.SDK_INT >= 31) {
            binding.root.setOnApplyWindowInsetsListener(new WindowInsetsListener(7, this));
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Dropped with the view; the view model stays, since it belongs to the activity.
        binding = null;
    }
}
