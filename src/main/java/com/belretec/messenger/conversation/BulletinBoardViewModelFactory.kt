/*
 * Factory that ignores its scope and parameters and builds a new BulletinBoardViewModel on every
 * call.
 */
package com.belretec.messenger.conversation


internal object BulletinBoardViewModelFactory : (Scope, ParametersHolder) -> BulletinBoardViewModel {
    override fun invoke(scope: Scope, params: ParametersHolder): BulletinBoardViewModel = BulletinBoardViewModel()

}
