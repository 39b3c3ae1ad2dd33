/*
 * Inflates SmartReturnLoadFragmentBinding and returns its root view as the fragment's content. No
 * data is loaded and no listeners are attached.
 */
package ir.melletor.driver.screens;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import ir.melletor.driver.binding.SmartReturnLoadFragmentBinding;

public class BlankFragment extends Fragment {
    private SmartReturnLoadFragmentBinding binding;
    public BlankFragment() {
        // Required empty public constructor
    }
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = SmartReturnLoadFragmentBinding.inflate(inflater, container, false);

        return binding.getRoot();
    }
}
