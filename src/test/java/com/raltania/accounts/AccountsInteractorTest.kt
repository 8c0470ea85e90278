/*
 * Checks that AccountsInteractorImpl finishes the repository's load before reading its
 * memberships, using a fake whose list only changes once the load runs.
 */
package com.raltania.accounts

import com.raltania.accounts.domain.interactors.AccountsInteractorImpl
import com.raltania.core.data.repositories.MembershipsRepository
import com.raltania.core.domain.dto.Membership
import com.raltania.push.fake
import io.reactivex.rxjava3.core.Completable
import org.junit.Assert.assertSame
import org.junit.Test

class AccountsInteractorTest {

    @Test
    fun `memberships are read once they are loaded`() {
        val loaded = ArrayList<Membership>()
        // Starts empty, so the check passes only if getMemberships is read after loadMemberships
        // has completed.
        var memberships: List<Membership> = emptyList()
        val repository = fake<MembershipsRepository>(
            "loadMemberships" to { Completable.fromAction { memberships = loaded } },
            "getMemberships" to { memberships },
        )

        // assertSame checks identity, so the interactor must return the very list the repository
        // handed out.
        assertSame(loaded, AccountsInteractorImpl(repository).loadMemberships().blockingGet())
    }
}
