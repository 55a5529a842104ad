/*
 * Gates ContactsFragment's contact feature behind the read and write contacts permissions.
 * showContactWithCheck calls showContact when both are held. When the system says a rationale
 * should be shown, it gives the fragment a resumable request object; otherwise it asks directly
 * under code 12. onRequestPermissionsResult turns the answer into showContact, onContactDenied or
 * onContactNeverAskAgain.
 */
package com.pelvomex.xiaoniuandroid.fragment;

import java.lang.ref.WeakReference;

import permissions.dispatcher.PermissionRequest;
import permissions.dispatcher.PermissionUtils;

final class ContactsFragmentPermissionsDispatcher {
	
	private static final int REQUEST_SHOWCONTACT = 12;
	
	private static final String[] PERMISSION_SHOWCONTACT = new String[]{"android.permission.READ_CONTACTS", "android.permission.WRITE_CONTACTS"};
	
	private ContactsFragmentPermissionsDispatcher() {
	}
	
	static void showContactWithCheck(ContactsFragment target) {
		if (PermissionUtils.hasSelfPermissions(target.getActivity(), PERMISSION_SHOWCONTACT)) {
			target.showContact();
		} else if (PermissionUtils.shouldShowRequestPermissionRationale(target.getActivity(), PERMISSION_SHOWCONTACT)) {
			// The request object lets the rationale UI either go on to the system prompt or
			// cancel, which counts as a denial.
			target.showRationaleForContact(new ShowContactPermissionRequest(target));
		} else {
			target.requestPermissions(PERMISSION_SHOWCONTACT, REQUEST_SHOWCONTACT);
		}
	}
	
	static void onRequestPermissionsResult(ContactsFragment target, int requestCode, int[] grantResults) {
		switch (requestCode) {
			case REQUEST_SHOWCONTACT:
				// Below API 23, permissions are granted at install time, so the real state is
				// checked instead of grantResults.
				if (target.getActivity().getApplicationInfo().targetSdkVersion < 23 && !PermissionUtils.hasSelfPermissions(target.getActivity(), PERMISSION_SHOWCONTACT)) {
					target.onContactDenied();
					return;
				}
				if (PermissionUtils.verifyPermissions(grantResults)) {
					target.showContact();
				} else {
					// A denial with no rationale to show is treated as "never ask again".
					if (!PermissionUtils.shouldShowRequestPermissionRationale(target.getActivity(), PERMISSION_SHOWCONTACT)) {
						target.onContactNeverAskAgain();
					} else {
						target.onContactDenied();
					}
				}
				break;
			default:
				break;
		}
	}
	
	private static final class ShowContactPermissionRequest implements PermissionRequest {
		
		/**
		 * Held weakly so a pending rationale does not keep the fragment alive. Once the fragment
		 * is collected, proceed and cancel do nothing.
		 */
		private final WeakReference<ContactsFragment> weakTarget;
		
		private ShowContactPermissionRequest(ContactsFragment target) {
			this.weakTarget = new WeakReference<ContactsFragment>(target);
		}
		
		@Override
		public void proceed() {
			ContactsFragment target = weakTarget.get();
			if (target == null) return;
			target.requestPermissions(PERMISSION_SHOWCONTACT, REQUEST_SHOWCONTACT);
		}
		
		@Override
		public void cancel() {
			ContactsFragment target = weakTarget.get();
			if (target == null) return;
			target.onContactDenied();
		}
	}
}
