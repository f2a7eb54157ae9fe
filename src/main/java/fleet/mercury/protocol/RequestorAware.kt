/*
 * Lets a type expose the RequestorId that issued it.
 */
package fleet.mercury.protocol

interface RequestorAware {
  val requestor: RequestorId
}
