package com.caldeza.pos

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.ViewModelProvider
import com.caldeza.pos.databinding.ActivityExportImportBinding
import com.caldeza.pos.localDataBase.ProductModel
import com.caldeza.pos.viewModels.ProductViewModel
import com.caldeza.pos.viewModels.ProductsViewModelFactory

class ExportImportActivity : AppCompatActivity() {
    private lateinit var binding:ActivityExportImportBinding
    private lateinit var productViewModel: ProductViewModel
    private var productsList : List<ProductModel> = mutableListOf()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The binding is inflated before setContentView, so binding.btnExport and
        // binding.btnImport refer to the displayed views.
        binding = ActivityExportImportBinding.inflate(layoutInflater)
        setContentView(binding.root)

        // The factory is given this activity.
        productViewModel = ViewModelProvider(this, ProductsViewModelFactory(this))[ProductViewModel::class.java]

        binding.btnExport.setOnClickListener{

        }

        binding.btnImport.setOnClickListener{

        }


    }


}
