package billing

/** In-app purchases; billing can't be had here, so nothing is ever paid for. */
class InAppPurchaseUtil
