package unnamed;

import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.talvenix.tabatatraining.R;

/**
 * Hosts one fragment at a time in R.id.container. The root is getFragmentClassName(), unless the
 * starting intent names another fragment (see Navigator): that one is shown over the root, or as
 * the root when its arguments hold "skip_stack".
 */
public abstract class BaseActivity extends ToolbarActivity {

    public abstract String getFragmentClassName();

    public PageFragmentSupplier createFragmentSupplier() {
        return new PageFragmentSupplier();
    }

    /**
     * True when the fragment handled Back itself.
     */
    public boolean isFragmentFullscreen(Fragment fragment) {
        return false;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        getSupportFragmentManager().setFragmentFactory(createFragmentSupplier());
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        if (savedInstanceState != null) {
            return;
        }
        String requested = getIntent().getStringExtra("fragment");
        Bundle args = getIntent().getBundleExtra("args");
        if (args == null) {
            args = new Bundle();
        }
        if (requested == null || requested.equals(getFragmentClassName())) {
            showFragment(getFragmentClassName(), args, false);
        } else if (args.getBoolean("skip_stack")) {
            showFragment(requested, args, false);
        } else {
            showFragment(getFragmentClassName(), new Bundle(), false);
            showFragment(requested, args, true);
        }
    }

    /**
     * "clear_stack" in args drops every fragment above the root first; "skip_stack" keeps this
     * one off the back stack.
     */
    public void showFragment(String className, Bundle args, boolean addToStack) {
        FragmentManager manager = getSupportFragmentManager();
        if (args.getBoolean("clear_stack")) {
            manager.popBackStack(null, FragmentManager.POP_BACK_STACK_INCLUSIVE);
        }
        Fragment fragment = manager.getFragmentFactory().instantiate(getClassLoader(), className);
        fragment.setArguments(args);
        FragmentTransaction transaction = manager.beginTransaction().replace(R.id.container, fragment);
        if (addToStack && !args.getBoolean("skip_stack")) {
            transaction.addToBackStack(null);
        }
        transaction.commit();
    }

    @Override
    public void onBackPressed() {
        Fragment current = getSupportFragmentManager().findFragmentById(R.id.container);
        if (current != null && isFragmentFullscreen(current)) {
            return;
        }
        super.onBackPressed();
    }
}
