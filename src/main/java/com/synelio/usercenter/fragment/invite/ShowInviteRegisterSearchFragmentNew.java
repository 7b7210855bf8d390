/*
 * Search screen for the invited list; it adds nothing to its contacts-search base class.
 */
package com.synelio.usercenter.fragment.invite;

import com.synelio.common.fragment.BaseContactsSearchFragment;

public class ShowInviteRegisterSearchFragmentNew extends BaseContactsSearchFragment{
}
