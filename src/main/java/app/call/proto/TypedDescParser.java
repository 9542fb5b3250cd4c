/*
 * Protobuf parser for CallProto.TypedDesc: parsePartialFrom builds it from the coded input via its
 * stream constructor; AbstractParser's parseFrom methods add the initialization check.
 */
package app.call.proto;

import com.google.protobuf.AbstractParser;
import com.google.protobuf.CodedInputStream;
import com.google.protobuf.ExtensionRegistryLite;

public final class TypedDescParser extends AbstractParser<CallProto.TypedDesc>{
    @Override
    public CallProto.TypedDesc parsePartialFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) {
        return new CallProto.TypedDesc(input, extensionRegistry, null);
    }
}
