package ir.melletor.driver.screen;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import com.rajat.pdfviewer.PdfRendererView;
import com.rajat.pdfviewer.b;
import com.rajat.pdfviewer.c_2;

import ir.melletor.driver.binding.PdfFragmentBinding;

public class PdfViewerFragment extends Fragment {
    private PdfFragmentBinding binding;
    private String pdfUrl = "";



    @Override
    public View w0(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = PdfFragmentBinding.inflate(inflater, container, false);
        pdfUrl = s().getString("url_pdf");

        binding.pdfView.i(pdfUrl, c_2.NORMAL, b.INTERNAL);

        binding.pdfView.setStatusListener(new PdfRendererView.b() {
            @Override
            public void c(int progress, long downloadedBytes, Long totalBytes) {
                binding.progressBar.setProgress(progress);
            }

            @Override
            public void a(Throwable error) {}
            @Override
            public void b() {}
            @Override
            public void d() {
                binding.loadingLayout.setVisibility(View.GONE);
            }
            @Override
            public void e(int totalPages, int loadedPages) {}
        });

        binding.backButton.setOnClickListener(view -> C().T0());

        return binding.getRoot();
    }
}
