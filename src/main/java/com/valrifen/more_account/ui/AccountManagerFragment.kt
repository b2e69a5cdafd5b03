/*
 * Builds a screen for managing saved accounts, with a searchable list, an edit mode, an entry to
 * add an account and a confirmed delete. onCreateView sets up the list, search box and buttons,
 * then observes the view model's account list, which reaches the adapter through
 * AccountListObserver, and requests the first load. The adapter reports taps back through
 * AccountItemCallback. Selection either opens the add-account page or passes the account to the
 * view model, and a confirmed deletion reloads the list on success. Two click listeners share one
 * ModifyButtonBinder, so the button, banner and adapter switch modes together.
 */
package com.valrifen.more_account.ui

import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import com.calvaria.app.view.CommonRecyclerView
import com.valrifen.R
import com.valrifen.bean.AccountBean
import com.valrifen.bean.CommonDialog
import com.valrifen.common.AdDialog3.DialogClickListener
import com.valrifen.common.util.ToastUtils
import com.valrifen.utils.RoutersUtils
import com.valrifen.view.DividerDecoration

/**
 * 账户管理页
 */
class AccountManagerFragment : Fragment(), AccountItemCallback {

    private lateinit var viewModel: AccountManagerViewModel

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val root = inflater.inflate(R.layout.fragment_account_manager, container, false)
        val recyclerView = root.findViewById<CommonRecyclerView>(R.id.recyclerView)
        // The view model is scoped to this fragment, and it is assigned here before any listener
        // or observer below can call into it.
        viewModel = ViewModelProvider(this).get(AccountManagerViewModel::class.java)
        val accountListAdapter = AccountListAdapter(this)
        recyclerView.apply {
            // Refresh, auto-refresh and load-more are all off, so rows only come from the view
            // model's list.
            setRefreshEnable(false)
            setShowAutoRefresh(false)
            setLoadMoreEnable(false)
            addItemDecoration(DividerDecoration(1).apply {
                setDividerHeight(1)
                setDividerColor(0xFFF1F1F1.toInt())
            })
            setAdapter(accountListAdapter)
        }

        root.findViewById<TextView>(R.id.et_search).addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {}
            override fun afterTextChanged(s: Editable) {
                // Every edit runs a search with the whole current text, so clearing the field
                // searches with an empty string.
                viewModel.searchAccounts(s.toString())
            }
        })

        val modifyButton = root.findViewById<View>(R.id.tv_modify)
        val noticeBannerView = root.findViewById<View>(R.id.rl_notice_banner)
        val modifyButtonBinder = ModifyButtonBinder(modifyButton, noticeBannerView, accountListAdapter)
        modifyButton.setOnClickListener(HideModifyClickListener(modifyButtonBinder))
        root.findViewById<View>(R.id.tv_edit).setOnClickListener(ShowModifyClickListener(modifyButtonBinder))
        root.findViewById<View>(R.id.tv_add_account).setOnClickListener(AddAccountClickListener)

        // Tying the observer to viewLifecycleOwner stops adapter updates once this fragment's view
        // is destroyed.
        viewModel.accounts.observe(viewLifecycleOwner, AccountListObserver(accountListAdapter))
        viewModel.loadAccounts()
        return root
    }

    override fun onAccountSelected(account: AccountBean) {
        val userName = account.userName
        val password = account.password
        // An account with a null or empty user name or password is not selected; it opens the
        // add-account route with the extra "/1" segment instead.
        if (userName.isNullOrEmpty() || password.isNullOrEmpty()) {
            RoutersUtils.open("ybmpage://addaccount/1")
        } else {
            viewModel.selectAccount(account)
        }
    }

    override fun onDeleteAccount(account: AccountBean) {
        val commonDialog = CommonDialog(context)
        commonDialog.setTitle("删除")
        commonDialog.setMessage("是否删除该账号？")
        commonDialog.setNegativeButton("取消", null)
        commonDialog.setPositiveButton("确定", object : DialogClickListener {
            override fun onClick(dialog: CommonDialog, which: Int) {
                // The callback may run after the fragment is detached, so the detach check comes
                // before any toast or reload; success reloads the full list instead of dropping
                // one row.
                viewModel.deleteAccount(account) { success ->
                    if (isDetached) {
                        return@deleteAccount
                    }
                    if (success) {
                        ToastUtils.showShort("删除成功")
                        viewModel.loadAccounts()
                    } else {
                        ToastUtils.showShort("删除失败")
                    }
                }
            }
        })
        commonDialog.show()
    }

    private class ModifyButtonBinder(
        private val modifyButton: View,
        private val noticeBannerView: View,
        private val adapter: AccountListAdapter,
    ) {
        /**
         * One flag drives three views: true shows the modify button, hides the notice banner and
         * makes rows editable, and false reverses all three.
         */
        fun setEditMode(showModify: Boolean) {
            modifyButton.visibility = if (showModify) View.VISIBLE else View.GONE
            noticeBannerView.visibility = if (showModify) View.GONE else View.VISIBLE
            adapter.setEditable(showModify)
        }
    }

    /**
     * Clicking the modify button leaves edit mode, while tv_edit enters it through
     * ShowModifyClickListener.
     */
    private class HideModifyClickListener(
        private val binder: ModifyButtonBinder,
    ) : View.OnClickListener {
        override fun onClick(v: View?) {
            binder.setEditMode(false)
        }
    }

    private class ShowModifyClickListener(
        private val binder: ModifyButtonBinder,
    ) : View.OnClickListener {
        override fun onClick(v: View?) {
            binder.setEditMode(true)
        }
    }

    /**
     * This listener holds no state, so a single object instance serves every click.
     */
    private object AddAccountClickListener : View.OnClickListener {
        override fun onClick(v: View?) {
            RoutersUtils.open("ybmpage://addaccount")
        }
    }

    private class AccountListObserver(
        private val adapter: AccountListAdapter,
    ) : Observer<ArrayList<AccountBean>> {
        /**
         * Each emission replaces the adapter's whole data set rather than merging into it.
         */
        override fun onChanged(data: ArrayList<AccountBean>) {
            adapter.replaceData(data)
        }
    }
}
