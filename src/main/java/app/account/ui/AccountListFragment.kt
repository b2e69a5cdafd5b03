/*
 * Shows the saved accounts in a searchable list where entries can be switched to, added or
 * deleted, with an edit mode. onCreateView connects the views to AccountViewModel. Search text
 * goes to filterAccounts, and every new list, including the one reloaded after a delete, reaches
 * the adapter only through the accountsLiveData observer. The adapter reports selection and
 * deletion back through AccountActionListener, and a deletion needs confirming in a dialog first.
 */
package app.account.ui

import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import com.calvaria.app.view.CommonRecyclerView
import com.valrifen.R
import com.valrifen.bean.AccountBean
import com.valrifen.common.CommonDialog2
import com.valrifen.common.util.ToastUtils
import com.valrifen.more_account.ui.AccountListAdapter
import com.valrifen.utils.RoutersUtils
import com.valrifen.view.SimpleDividerDecoration

/**
 * 账号管理
 */
class AccountListFragment : Fragment(), AccountActionListener {

    /**
     * Scoped to this fragment by ViewModelProvider(this) and assigned in onCreateView, so it
     * cannot be used before the view is created.
     */
    private lateinit var viewModel: AccountViewModel

    override fun onCreateView(
            inflater: LayoutInflater,
            container: ViewGroup?,
            savedInstanceState: Bundle?
    ): View? {
        val contentView = inflater.inflate(R.layout.fragment_account_list, container, false)

        val recyclerView = contentView.findViewById<CommonRecyclerView>(R.id.listView)

        // viewModel
        viewModel = ViewModelProvider(this).get(AccountViewModel::class.java)

        // List
        val adapter = AccountListAdapter(this)
        // Pull-to-refresh, automatic refresh and paging are all turned off, because the whole list
        // comes from loadAccounts and is replaced in one go.
        recyclerView.setRefreshEnable(false)
        recyclerView.setShowAutoRefresh(false)
        recyclerView.setLoadMoreEnable(false)

        val itemDecoration =  SimpleDividerDecoration(1)
        itemDecoration.setSize(1)
        itemDecoration.setColor(-0xe0e0f)
        recyclerView.addItemDecoration(itemDecoration)
        recyclerView.setAdapter(adapter)

        // search
        contentView.findViewById<TextView>(R.id.etSearch).addTextChangedListener(object : TextWatcher{
            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {

            }

            // Runs after every edit, so each keystroke filters the list again; the filtered list
            // comes back through accountsLiveData, not from this call.
            override fun afterTextChanged(s: Editable) {
                viewModel.filterAccounts(s.toString())
            }

        })

        val editToolbarLayout = contentView.findViewById<View>(R.id.editToolbarLayout)
        val normalToolbarLayout = contentView.findViewById<View>(R.id.tv_tip)

        // cancel edit
        editToolbarLayout.setOnClickListener {
            onCancelEdit(editToolbarLayout, normalToolbarLayout, adapter, it)
        }

        // start edit
        contentView.findViewById<View>(R.id.btnEdit).setOnClickListener {
            onStartEdit(editToolbarLayout, normalToolbarLayout, adapter, it)
        }

        // add account
        contentView.findViewById<View>(R.id.btnAdd).setOnClickListener {
            onAddAccount(it)
        }

        // 监听数据列表更新
        viewModel.accountsLiveData.observe(viewLifecycleOwner) {
            updateList(adapter, it)
        }

        // Called after the observer is registered so that the loaded list reaches the adapter.
        viewModel.loadAccounts()

        return contentView
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    /**
     * An account missing a user name or password opens the add-account page instead, so
     * switchAccount only receives accounts that have both.
     */
    override fun onAccountSelected(account: AccountBean) {
        if (account?.userName.isNullOrEmpty() || account?.password.isNullOrEmpty()) {
            RoutersUtils.open("ybmpage://addaccount/1")
        } else {
            viewModel.switchAccount(account)
        }
    }

    /**
     * Nothing is removed here: only the positive button goes on to deleteAccount, and the cancel
     * button just closes the dialog.
     */
    override fun onAccountDeleted(account: AccountBean) {
        val dialog=CommonDialog2(context)
        dialog.setTitle("删除")
        dialog.setMessage("是否删除该账号？")
        dialog.addNegativeButton("取消",null)
        dialog.addPositiveButton("确定") { _, _ ->
            deleteAccount(account)
        }
        dialog.show()
    }

    private fun deleteAccount(account: AccountBean) {
        // The callback's boolean decides the outcome: true shows the success toast and reloads the
        // list, and false only shows the failure toast. If the fragment is detached, the result is
        // ignored.
        viewModel.checkAccountInUse(account) {
            if (isDetached) {
                return@checkAccountInUse
            }
            if (it) {
                ToastUtils.showShort("删除成功")
                viewModel.loadAccounts()
            } else {
                ToastUtils.showShort("删除失败")
            }
        }
    }

    //region SubEvents
    /**
     * 切换“完成”状态
     */
    private fun onCancelEdit(editLayout: View, normalLayout: View, adapter: AccountListAdapter, view: View) {
        toggleVisibility(editLayout, normalLayout, adapter, false)
    }

    /**
     * 切换“编辑”状态
     */
    private fun onStartEdit(editLayout: View, normalLayout: View, adapter: AccountListAdapter, view: View) {
        toggleVisibility(editLayout, normalLayout, adapter, true)
    }

    /**
     * 添加账号
     */
    @Suppress("UNUSED_PARAMETER")
    private fun onAddAccount(view: View) {
        RoutersUtils.open("ybmpage://addaccount")
    }
    //endregion


    //region UpdateList
    private fun updateList(adapter: AccountListAdapter, list: ArrayList<AccountBean>) {
        adapter.replaceData(list)
    }

    /**
     * Keeps the adapter's editable flag in step with the toolbar that is shown: true shows
     * editLayout and hides normalLayout, and false does the reverse.
     */
    private fun toggleVisibility(editLayout: View, normalLayout: View, adapter: AccountListAdapter, edit: Boolean) {
        editLayout.visibility = if (edit) View.VISIBLE else View.GONE
        normalLayout.visibility = if (edit) View.GONE else View.VISIBLE
        adapter.setEditable(edit)
    }
    //endregion

}
