/*
 * Descriptor-building callback that hands the built root FileDescriptor to CallProto.setDescriptor
 * and returns null, so no extension registry is supplied.
 */
package app.call.proto;

import com.google.protobuf.Descriptors;
import com.google.protobuf.ExtensionRegistry;

public final class DescriptorAssigner implements  Descriptors.FileDescriptor.InternalDescriptorAssigner{
    @Override
    public ExtensionRegistry assignDescriptors(Descriptors.FileDescriptor root) {
            CallProto.setDescriptor(root);
            return null;
    }
}
