package com.lanmetro.app.user.collect.info;

/**
 * Body of the delete replies (collected goods, cart goods). Nothing is read from it, so it holds
 * no fields; the body must be a JSON object or null for Gson to accept it.
 */
public class CollectBaseRequestInfo {
}
