/*
 * Routes each request to a handler by its subtype: Primary to manifestHandler, Secondary to
 * typeHandler and Tertiary to clearHandler, each receiving the request with its narrowed type.
 */
package com.fenronor.jedai.core.internal

internal class RequestRouter(
    private val manifestHandler: RequestHandler<Request.Primary>,
    private val typeHandler: RequestHandler<Request.Secondary>,
    private val clearHandler: RequestHandler<Request.Tertiary>
) :
    RequestDispatcher {
    override fun dispatch(types: Request) {
        when (types) {
            is Request.Primary -> manifestHandler.handle(types)
            is Request.Secondary -> typeHandler.handle(types)
            is Request.Tertiary -> clearHandler.handle(types)
        }
    }
}
